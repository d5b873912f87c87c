/*
 * Feeds literal XML into a fresh DataHandler through LoadXMLFromNet.processData, the same path the
 * app's downloads take, and checks what the handler builds. The cases are an aboutinfo item, a
 * bmerror answer with code and message, and an unrecognised root that gives a generic error. The
 * last case has location items whose club type codes, dates and server time are converted. The
 * parse helper is shared with AboutActivityTest.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvador.library.net.LoadXMLFromNet;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;

/** Feed parsing: DataHandler through the library's XML loader, as AboutActivity runs it. */
public class DataHandlerTest {

	static DataHandler parse(String xml) throws Exception {
		DataHandler dh = new DataHandler();
		// processData reads from the given stream, so no request is made; the URL is only handed
		// to the constructor.
		new LoadXMLFromNet("http://api.example/", dh).processData(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		return dh;
	}

	@Test
	public void aboutInfoResponse() throws Exception {
		DataHandler dh = parse("<bm_response><aboutinfo><info_id>1</info_id><info_en>Hello</info_en><info_ar>مرحبا</info_ar></aboutinfo></bm_response>");
		assertFalse(dh.hasError());
		assertEquals(1, dh.getResponse().mData.size());
		AboutInfo info = (AboutInfo) dh.getResponse().mData.get(0);
		assertEquals(1, info.id);
		assertEquals("Hello", info.infoen);
		assertEquals("مرحبا", info.infoar);
	}

	@Test
	public void errorResponse() throws Exception {
		DataHandler dh = parse("<bmerror><code>E1</code><message>No text</message></bmerror>");
		assertTrue(dh.hasError());
		assertEquals("E1", dh.getErrorLevel());
		assertEquals("No text", dh.getErrorMessage());
	}

	@Test
	public void unknownRootIsAnError() throws Exception {
		// A root that is neither bm_response nor bmerror is reported as an error with a fixed
		// message.
		DataHandler dh = parse("<other/>");
		assertTrue(dh.hasError());
		assertEquals("UNKNOWN PARSE ERROR", dh.getErrorMessage());
	}

	@Test
	public void locationItems() throws Exception {
		// The three items differ on purpose. The first has a known club type code, the second an
		// unknown code that becomes --, and the third carries the date fields, one of them empty.
		DataHandler dh = parse("<bm_response><location><id>7</id><name_en>Andalus</name_en><clubtype>1</clubtype></location>"
				+ "<location><id>8</id><clubtype>5</clubtype></location>"
				+ "<location><clubtype>0</clubtype><date_created>2024-03-05 18:20:30</date_created><last_updated></last_updated>"
				+ "<currenttime>2024-03-06 07:00:00</currenttime></location></bm_response>");
		assertEquals(3, dh.getResponse().mData.size());
		LocationInfo first = (LocationInfo) dh.getResponse().mData.get(0);
		LocationInfo second = (LocationInfo) dh.getResponse().mData.get(1);
		assertEquals("Andalus", first.nameen);
		assertEquals("Premium", first.clubtype);
		assertEquals("--", second.clubtype);
		LocationInfo third = (LocationInfo) dh.getResponse().mData.get(2);
		assertEquals("Express", third.clubtype);
		// GregorianCalendar months start at zero, so the month argument is one less than the month
		// written in the XML.
		assertEquals(new GregorianCalendar(2024, 2, 5, 18, 20, 30).getTime(), third.datecreated);
		// An empty last_updated leaves the field null instead of failing the parse.
		assertNull(third.lastupdated);
		assertEquals("2024-03-06 07:00:00", third.currenttimestr);
		assertEquals(new GregorianCalendar(2024, 2, 6, 7, 0).getTime(), third.currenttime);
	}
}
