package by.peltelin.vdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Gets version information.
 */
@Deprecated
public class VersionInfo {

    // Keys below are found in the version info resource
	public static final String VERSION_INFO_RESOURCE_NAME = "embedded/version.info";
    /**
     * Property keys read from the version info resource.
     */
    public static final String FILE_VERSION = "FileVersion";
    public static final String PRODUCT_VERSION = "ProductVersion";
    public static final String PRODUCT_DESCRIPTION = "ProductDescription";
    public static final String PRODUCT_NAME = "ProductName";
    public static final String COPYRIGHT = "LegalCopyright";
    public static final String FILE_DESCRIPTION = "FileDescription";

	/**
	 * Version as major, minor, release numbers and build.
	 */
	public static class Version {

		/**
		 * Null after the no-argument constructor; parts that are missing from a parsed string are
		 * "" instead.
		 */
		private String major;
		private String minor;
		private String release;
		private String build;

		public Version() { }

		/**
		 * Example: "1.2.3" gives major 1, minor 2, release 3 and an empty build; tokens after the
		 * fourth are ignored, and StringTokenizer skips empty parts, so "1..2" gives major 1 and
		 * minor 2.
		 */
		public Version(String theVer) {
			major = "";
			minor = "";
			release = "";
			build = "";
			StringTokenizer tokenizer = new StringTokenizer(theVer, ".");

			if (tokenizer.hasMoreElements())
				major = tokenizer.nextToken();
			if (tokenizer.hasMoreElements())
				minor = tokenizer.nextToken();
			if (tokenizer.hasMoreElements())
				release = tokenizer.nextToken();
			if (tokenizer.hasMoreElements())
				build = tokenizer.nextToken();
		}

		public Version(String major, String minor, String release, String build) {
			super();
			this.major = major;
			this.minor = minor;
			this.release = release;
			this.build = build;
		}

		public String getBuild() {
			return build;
		}

		public String getMajor() {
			return major;
		}

		public String getMinor() {
			return minor;
		}

		public String getRelease() {
			return release;
		}

		public void setBuild(String build) {
			this.build = build;
		}

		public void setMajor(String major) {
			this.major = major;
		}

		public void setMinor(String minor) {
			this.minor = minor;
		}

		public void setRelease(String release) {
			this.release = release;
		}
	}

	private Properties versionInfo;

	private static VersionInfo instance;

	/**
	 * Creates the instance on first call, which is when the resource is loaded.
	 */
	public static VersionInfo getInstance() {
		if (instance == null)
			instance = new VersionInfo();

		return instance;
	}

	/**
	 * A read error is ignored and a missing resource gives null; either way versionInfo ends up
	 * non-null, so the getters never fail on it.
	 */
	public VersionInfo() {
		try {
			versionInfo = loadFromResource();
		} catch (IOException e) {
		}

		if (versionInfo == null)
			versionInfo = new Properties();
	}

	/**
	 * Get file description.
	 */
	public String getFileDescription() {
		String v = versionInfo.getProperty(FILE_DESCRIPTION);

		if ((v == null) || (v.length() == 0))
			v = "?";

		return v;
	}
	/**
	 * Get file version.
	 */
	public Version getFileVersion() {
		// When no version is set, the text "?" becomes the major part and the other parts are
		// empty.
		return new Version(getFileVersionString());
	}
	/**
	 * Get file version.
	 */
	public String getFileVersionString() {
		String v = versionInfo.getProperty(FILE_VERSION);

		if ((v == null) || (v.length() == 0))
			v = "?";

		return v;
	}

	/**
	 * Get product copyright.
	 */
	public String getProductCopyright() {
		String v = versionInfo.getProperty(COPYRIGHT);

		if ((v == null) || (v.length() == 0))
			v = "?";

		return v;
	}

	/**
	 * Get product description.
	 */
	public String getProductDescription() {
		String v = versionInfo.getProperty(PRODUCT_DESCRIPTION);

		if ((v == null) || (v.length() == 0))
			v = "?";

		return v;
	}

	/**
	 * Get product name.
	 */
	public String getProductName() {
		String v = versionInfo.getProperty(PRODUCT_NAME);

		if ((v == null) || (v.length() == 0))
			v = "?";

		return v;
	}

	/**
	 * Get product version.
	 */
	public Version getProductVersion() {
		return new Version(getProductVersionString());
	}

	/**
	 * Get product version.
	 */
	public String getProductVersionString() {
		String v = versionInfo.getProperty(PRODUCT_VERSION);

		if ((v == null) || (v.length() == 0))
			v = "?";

		return v;
	}

	protected Properties loadFromResource() throws IOException {
		// Tries the system class loader first, then this class's loader. It returns null if
		// neither finds the resource.
		URL res = ClassLoader.getSystemResource(VERSION_INFO_RESOURCE_NAME);
		if (res == null)
			res = getClass().getClassLoader().getResource(VERSION_INFO_RESOURCE_NAME);
		if (res == null)
			return null;

		// The stream is closed in finally even when load fails; that IOException then reaches the
		// constructor, which uses empty properties.
		InputStream is = res.openStream();
		Properties p = new Properties();
		try {
			p.load(is);
			return p;
		} finally {
			is.close();
		}
	}

	public void printProductTitle() {
		printProductTitle (System.out);
	}

	public void printProductTitle(PrintStream stream) {
		// Example: with no resource, every part is "?", giving "?. Version ?. (C) ?".
		String s = getProductName() + ". Version " + getProductVersionString();
        String cpr = getProductCopyright().toLowerCase();

		if ((cpr.indexOf("(c)") < 0) && (cpr.indexOf("copyright") < 0))
			s = s + ". (C) " + getProductCopyright();
		else
			s = s + ". " + getProductCopyright();
		stream.println(s);
	}
}
