/*
 * Checks that a VersionInfo built with no arguments exposes embedded product and file metadata.
 * Each version is split into major, minor, release and build parts.
 */
package by.peltelin.vdk;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionInfoTest {

	@Test
	public void readsEmbeddedVersionInfo() throws Exception {
		VersionInfo info = new VersionInfo();
		assertEquals("Test Product", info.getProductName());
		assertEquals("Peltelin 2026", info.getProductCopyright());
		assertEquals("Test file", info.getFileDescription());
		assertEquals("Test description", info.getProductDescription());
		assertEquals("78", info.getFileVersion().getBuild());
		VersionInfo.Version v = info.getProductVersion();
		assertEquals("2", v.getMajor());
		assertEquals("5", v.getMinor());
		assertEquals("1", v.getRelease());
		assertEquals("77", v.getBuild());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		info.printProductTitle(new PrintStream(out, true));
		assertEquals("Test Product. Version 2.5.1.77. (C) Peltelin 2026", out.toString().trim());
	}
}
