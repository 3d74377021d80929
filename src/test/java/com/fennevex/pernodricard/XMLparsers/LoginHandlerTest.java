package com.fennevex.pernodricard.XMLparsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** Job 1 (log in): the login reply is read into a status and the salesman's session. */
public class LoginHandlerTest {

    private static LoginHandler parse(String xml) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        LoginHandler handler = new LoginHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        return handler;
    }

    @Test
    public void acceptedLoginCarriesTheSession() throws Exception {
        LoginHandler handler = parse("<Rsp><Sts Code=\"0\"/><Login vrId=\"7\" vrName=\"Ravi\" phn=\"99\" SesId=\"S1\"/></Rsp>");
        assertEquals(0, handler.getStatus().getStatusCode());
        assertEquals("7", handler.getLoginList().getSalesmanId());
        assertEquals("S1", handler.getLoginList().getSessionId());
    }

    @Test
    public void refusedLoginHasNoSalesman() throws Exception {
        LoginHandler handler = parse("<Rsp><Sts Code=\"2\"/></Rsp>");
        assertEquals(2, handler.getStatus().getStatusCode());
        assertNull(handler.getLoginList());
    }
}
