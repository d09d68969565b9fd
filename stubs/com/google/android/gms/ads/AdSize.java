// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50, "320x50_mb");
    public static final AdSize SMART_BANNER = new AdSize(-1, -2, "smart_banner");

    private final int width;
    private final int height;
    private final String name;

    public AdSize(int width, int height) {
        this(width, height, width + "x" + height + "_as");
    }

    private AdSize(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The value of a layout's {@code ads:adSize} attribute: a constant's name or "width,height". */
    static AdSize fromXml(String value) {
        if ("BANNER".equals(value)) return BANNER;
        if ("SMART_BANNER".equals(value)) return SMART_BANNER;
        // Other constant names, such as LARGE_BANNER, fall through to this split and end in
        // IllegalArgumentException, unlike the library, which knows all of its size constants.
        String[] parts = value.split(",");
        if (parts.length == 2) {
            return new AdSize(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        }
        throw new IllegalArgumentException("Could not parse XML attribute \"adSize\": " + value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
