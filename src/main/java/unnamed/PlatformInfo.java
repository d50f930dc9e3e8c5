/*
 * Works out once which handset family the app runs on from system properties, caches the answer,
 * and uses it to choose top and bottom bar heights. It also runs and caches a one-time image test
 * for alpha drawing.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Hardware detection
 */
public class PlatformInfo {
	public static final int NONE = -1;
	public static final int NOKIA = 1;
	public static final int SAMSUNG = 2;
	public static final int LG = 3;
	public static final int SON1 = 4;
	public static final int J2ME = 5;
	public static final int ZTE = 6;	
	public static final int BLACKBERRY = 9;

	/**
	 * -2 marks "not yet detected". It differs from NONE (-1), so an unrecognised platform is also
	 * cached after the first call.
	 */
	private static int platformCode = -2;
	
	private PlatformInfo() {
	}
	
	public static int getPlatformCode() {
		if (platformCode == -2) {
			platformCode = detectPlatform();
		}
		return platformCode;
	}
	
    private static int detectPlatform() {
        // The property is lowercased, so the prefixes below match regardless of case.
        String p = System.getProperty("microedition.platform");
        if (p == null) {
			p = "";
		} else {
			p = p.toLowerCase();
		}
		
		// The exact value "j2me" together with a device.model property is checked before any
		// prefix. A value that matches no prefix but has device.model falls back to SAMSUNG, and
		// only with neither does the method return NONE.
		if ("j2me".equals(p) && System.getProperty("device.model") != null) {
			return J2ME;
		}
		if (p.startsWith("nokia")) {
			return NOKIA;
		}
		if (p.startsWith("sonyericsson")) {
			return SON1;
		}
		if (p.startsWith("samsung")) {
			return SAMSUNG;
		}
		if (p.startsWith("lg")) {
			return LG;
		}
		if (p.startsWith("zte")) {
			return ZTE;
		}
		if (p.startsWith("blackberry") || p.startsWith("rim")) {
			return BLACKBERRY;
		}
		if (System.getProperty("device.model") != null) {
			return SAMSUNG;
		}

		return NONE;    
	}

	public static int getTopBarHeight() {
		int pc = getPlatformCode();
		int height = 35;
		
        // Only SON1 and SAMSUNG change the bar sizes: the top bar becomes 42 instead of 35 and the
        // bottom bar 35 instead of 48.
        if (pc == SON1 || pc == SAMSUNG) {
			height = 42;
		}
		return height;
	}

	public static int getBottomBarHeight() {
		int pc = getPlatformCode();
		int height = 48;
		
        if (pc == SON1 || pc == SAMSUNG) {
			height = 35;
		}

		return height;
	}
	
	private static boolean imageChecked;
	private static boolean imageCheckDone;
	
	public static boolean supportsAlpha() {
		if (!imageCheckDone) {
            // Draws semi-transparent pixels onto a new mutable image, which starts white, then
            // reads back pixel 4 of row 7. A scan length of 0 makes every row reuse the same ten
            // values.
            int[] raw = new int[10];
            for (int i = 0; i < raw.length; i++) {
				raw[i] = 0x99000000;
			}
            
            try {
                Image image = Image.createImage(10, 10);
                image.getGraphics().drawRGB(raw, 0, 0, 0, 0, 10, 10, true);
				image.getRGB(raw, 0, 10, 0, 7, 10, 1);
				// The result is true when the read-back pixel is still opaque white or when the
				// test throws, and false otherwise. Either way the test runs only once.
				if (raw[4] == 0xffffffff) {
					imageChecked = true;
				}
			} catch (Exception e) {
				imageChecked = true;
			}
			imageCheckDone = true;
		}
		
		return imageChecked;
	}
}
