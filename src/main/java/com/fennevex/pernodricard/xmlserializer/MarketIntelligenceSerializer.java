/*
 * Serializes one MarketIntelliGenceDao into an XML string with a Root element wrapping a single
 * MktIntl element. Retailer id, company, category, sub-category, date, time and message are
 * written as its attributes. The element and attribute names come from the constants below, so
 * renaming one changes the wire format.
 */
package com.fennevex.pernodricard.xmlserializer;

import android.util.Xml;

import com.fennevex.pernodricard.dao.MarketIntelliGenceDao;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class MarketIntelligenceSerializer {
    /**
     * An empty namespace keeps every element and attribute unqualified, matching the other
     * serializers in this package that pass "" directly.
     */
    private static final String NAME_SPACE = "";
    private static final String ROOT = "Root";
    /**
     * Despite its name, this constant holds the element name MktIntl.
     */
    private static final String MESSAGES = "MktIntl";
    private static final String SUB_CAT = "sub_cat";
    private static final String RET_ID = "retid";
    private static final String CMP = "cname";
    private static final String CAT = "cat";
    private static final String DATE = "date";
    private static final String TIME = "time";
    private static final String DESCRIPTION = "des";
    
    /**
     * Declares the specific exceptions XmlSerializer can raise instead of a bare Exception, so
     * callers can catch them individually.
     */
    public String writeUsingXMLSerializer(MarketIntelliGenceDao xmlObject)
            throws IllegalArgumentException, IllegalStateException,
            IOException {

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", false);
        
        // starting tag <Root>
        serializer.startTag(NAME_SPACE, ROOT);
        
            // starting tag <MktIntl>
            serializer.startTag(NAME_SPACE, MESSAGES);
            // The attributes are written in this order, which differs from the order in which the
            // constants are declared. Each value is passed as the DAO returns it.
            serializer.attribute(NAME_SPACE, RET_ID, xmlObject.getRet_id());
            serializer.attribute(NAME_SPACE, CMP, xmlObject.getCompany());
            serializer.attribute(NAME_SPACE, CAT, xmlObject.getCategory());
            serializer.attribute(NAME_SPACE, SUB_CAT, xmlObject.getSub_cat());
            serializer.attribute(NAME_SPACE, DATE, xmlObject.getDate());
            serializer.attribute(NAME_SPACE, TIME, xmlObject.getTime());
            // The message text is written under the short name des.
            serializer.attribute(NAME_SPACE, DESCRIPTION, xmlObject.getMsg());
            
            
            // setting close tag </MktIntl>
            serializer.endTag(NAME_SPACE, MESSAGES);
            
            
        // closing tag </Root>
        serializer.endTag(NAME_SPACE, ROOT);
        serializer.endDocument();
            
        return writer.toString();
        
    }

}
