package com.fennevex.pernodricard.validation;

import android.text.InputFilter;
import android.text.Spanned;

public class CharacterValidation implements InputFilter
{
	String pattern ="";
	public CharacterValidation(String pattern){
		this.pattern=pattern;

	}



	// Drops the last entered character when it does not match the pattern.
	@Override
	public CharSequence filter(CharSequence source, int start, int end,

			Spanned dest, int dstart, int dend) {

		String s =String.valueOf(source);

		// Empty source is a deletion; skipping it also keeps end - 1 from being -1 in substring.
		if (!s.equals("")) {
		if (!s.substring(end - 1).matches(pattern)) {return s.substring(0, end - 1);}
		}

		// Null keeps the input unchanged.
		return null;
	}
}
