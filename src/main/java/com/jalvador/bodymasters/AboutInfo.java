/*
 * Holds one about-text record filled from parsed XML: parseElement matches tag names
 * case-insensitively and stores id, infoen or infoar, ignoring null or other names.
 */
package com.jalvador.bodymasters;

import com.jalvador.library.net.HandlerObject;

import java.io.Serializable;

public class AboutInfo extends HandlerObject implements Serializable {
	public String infoen = "";
	public String infoar = "";
	public long id = 0;

	@Override
	public void parseElement(String localName, String value) {
		if (null == localName) {
			return;
		}
		if (localName.equalsIgnoreCase("info_id")) {
			id = getInteger(value);
		} else if (localName.equalsIgnoreCase("info_en")) {
			infoen = getString(infoen, value);
		} else if (localName.equalsIgnoreCase("info_ar")) {
			infoar = getString(infoar, value);
		}
	}
}
