package by.peltelin.util.vdk;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Manifest info collector.
 *
 */
public class PackageManifestInfo {

	//  These are the application parameters settings

	/**
	 * jar manifest.mf Name parameter
	 */
	public final static String APP_NAME = "Name";
	
	/**
	 * jar manifest.mf Implementation-Title parameter
	 */
	public final static String APP_TITLE = "Implementation-Title";
	
	/**
	 * jar manifest.mf Implementation-Vendor parameter
	 */
	public final static String APP_VENDOR = "Implementation-Vendor";
	
	/**
	 * jar manifest.mf Implementation-Version parameter
	 */
	public final static String APP_VERSION = "Implementation-Version";


	// jar manifest properties
	
	/**
	 * jar manifest.mf Manifest-Version parameter.
	 */
	public final static String MANIFEST_VERSION = "Manifest-Version"; 
	
	/**
	 * jar manifest.mf Ant-Version parameter.
	 */
	public final static String JAR_ANT_VERSION = "Ant-Version"; 

	/**
	 * jar manifest.mf Created-By parameter.
	 */
	public final static String JAR_CREATED_BY = "Created-By"; 

	/**
	 * jar manifest.mf Build-Jdk parameter.
	 */
	public final static String JAR_BUILD_JDK = "Build-Jdk"; 

	/**
	 * jar manifest.mf Main-Class parameter.
	 * For application jars Main-Class should point to class with main method which starts application
	 */
	public final static String JAR_MAIN_CLASS = "Main-Class"; 

	/**
	 * jar manifest.mf Built-By parameter.
	 */
	public final static String JAR_BUILT_BY = "Built-By"; 

	/** 
	 * Jar manifest.mf Class-Path attribute - list of jar file urls which should be in application class-path. 
	*/
	public final static String JAR_CLASS_PATH ="Class-Path";
	
	/**
	 * Version info of an application or jar
	 *
	 */
	public static class Version
	{	
		/**
		 * Creates a version with all parts unset.
		 */
		public Version()
		{
			
		}
		
		/**
		 * Sets version from theVer string.
		 * Parses string with format major.minor.release.build and initializes
		 * object from arguments in this string.
		 * @param theVer version string
		 */
		public Version(String theVer)
		{
			// Parts missing from the string stay "" rather than null. "1.2" gives major "1", minor
			// "2", release "" and build "".
			major = "";
			minor = "";
			release = "";
			build = "";
			// theVer must not be null. Empty parts are skipped, so "1..3" gives major "1" and
			// minor "3".
			StringTokenizer tokenizer = new StringTokenizer(theVer, ".");
			if (tokenizer.hasMoreElements())
			{
				major = tokenizer.nextToken();
			}

			if (tokenizer.hasMoreElements())
			{
				minor = tokenizer.nextToken();
			}
			
			if (tokenizer.hasMoreElements())
			{
				release = tokenizer.nextToken();
			}
			
			if (tokenizer.hasMoreElements())
			{
				// Parts after the fourth are ignored. "1.2.3.4.5" gives build "4".
				build = tokenizer.nextToken();
			}
		}
		
        /**
         * Sets version with fixed values for major, minor,
         * release and build.
         * @param major major version
         * @param minor minor version
         * @param release release version
         * @param build build version
         */
        public Version(String major, String minor,
                String release, String build)
        {
                // Values are stored as given, and null is kept.
                this.major = major;
                this.minor = minor;
                this.release = release;
                this.build = build;
        }
        
        /**
         * @return Build version.
         */
        public String getBuild()
        {
        	return build;
        }
        
        /**
         * @return Returns the major.
         */
        public String getMajor()
        {
        	return major;
        }
        
        /**
         * @return Returns the minor.
         */
        public String getMinor()
        {
        	return minor;
        }
        
        /**
         * @return Returns the release.
         */
        public String getRelease()
        {
        	return release;
        }
        
        /**
         * @param build The build to set.
         */
        public void setBuild(String build)
        {
        	this.build = build;
        }
        
        /**
         * @param major The major to set.
         */
        public void setMajor(String major)
        {
        	this.major = major;
        }
        
        /**
         * @param minor The minor to set.
         */
        public void setMinor(String minor)
        {
        	this.minor = minor;
        }
        
        /**
         * @param release The release to set.
         */
        public void setRelease(String release)
        {
        	this.release = release;
        }
        
		// The version values

		/**
		 * Major version value
		 */
		private String major;
		
		/**
		 * Minor version value
		 */
		private String minor;
		
		/**
		 * Release version value
		 */
		private String release;
		
		/**
		 * Build version value
		 */
		private String build;
	}

	/**
	 * Values map storing all parameters obtained from  jar manifest.mf
	 */
	private final Map<String, String> values = new HashMap<String, String>();
	
	private final String jarFileName;
	public PackageManifestInfo(String jarFileName) throws IOException{
		this.jarFileName = jarFileName;
		// The jar is read once, here. An unreadable jar fails construction with IOException, and
		// the map is not refreshed afterwards.
		readPackageManifestInfo();
	}
	 
	/**
	 * Obtains the requested application parameter value
	 *
	 * @return Version Version values of this package
	 */
	public Version getAppVersion()
	{
		// A new Version is built on every call from the Implementation-Version value, which must
		// be present.
		return new Version(values.get(APP_VERSION));
	}

	/**
	 * Obtains the requested manifest parameter value
	 *
	 * @param key            The property key to retrieve the associated value
	 */
	public String getManifestValue(String key)
	{
		// Returns null for an absent key. Keys must match the manifest spelling exactly, because
		// this is a plain string map.
		return values.get(key);
	}

	/**
	 * Reads main and per-entry manifest attributes of the jar into the values map.
	 */
	protected void readPackageManifestInfo()  throws IOException{
		JarFile jarfile = new JarFile(jarFileName);
		// The jar must contain a manifest, because getManifest returns null when there is none.
		Manifest manifest;
		try {
			manifest = jarfile.getManifest();
		} finally {
			jarfile.close();
		}
		Attributes att = manifest.getMainAttributes();
		if (att != null)
		{
			// Keys are attribute names, and toString gives each name as written in the manifest.
			Set<Map.Entry<Object,Object>> v = att.entrySet();
			for (Map.Entry<Object,Object>e:v)
				values.put(e.getKey().toString(),e.getValue().toString());
		}
		// Per-entry sections are merged into the same flat map after the main attributes. A
		// repeated name overwrites the main value, and among sections the one iterated last wins.
		Map<String,Attributes> entries = manifest.getEntries();
		Collection<Attributes> col = entries.values();
		Iterator<Attributes > it = col.iterator();
	    while(it.hasNext())
	    {
			Attributes a = it.next();
			Set<Map.Entry<Object,Object>> v = a.entrySet();
			for (Map.Entry<Object,Object>e:v)
				values.put(e.getKey().toString(),e.getValue().toString());
	    }
	}
}
