/*
 * Defines five request codes, 101 to 105. from() maps a code back to its constant through a map
 * filled once when the enum loads.
 */
package com.fennevex.pernodricard.utility;

import java.util.HashMap;
import java.util.Map;

public enum EnumConstantsTADA {
	
	CAMERA_PHOTO1_TADA_ORDER(101),
	CAMERA_PHOTO2_TADA_ORDER(102),
	CAMERA_PHOTO3_TADA_ORDER(103),
	CAMERA_PHOTO4_TADA_ORDER(104),
	CAMERA_PHOTO5_TADA_ORDER(105),
	;
	
	public final int requestCode;
	
	EnumConstantsTADA(int reqCode){
		this.requestCode = reqCode;
	}
	
	
	static final Map<Integer, EnumConstantsTADA> _map = new HashMap<Integer, EnumConstantsTADA>();
	static{
		for(EnumConstantsTADA type : values())
			_map.put(type.requestCode, type);
	}
	
	
	
	/**
	 * Returns null for unknown codes; for example, from(106) gives null and from(103) gives
	 * CAMERA_PHOTO3_TADA_ORDER.
	 */
	public static EnumConstantsTADA from(int i){
		return _map.get(i);
	}
}
