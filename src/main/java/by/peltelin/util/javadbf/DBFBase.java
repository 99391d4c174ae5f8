/*
 * Holds the code page names and end-of-data byte shared by the DBF classes, plus a settable
 * character set name that starts as 8859_1.
 */
package by.peltelin.util.javadbf;

public abstract class DBFBase {

  protected static final String ENCODING_866_NAME = "CP866";
  protected static final String ENCODING_1251_NAME = "CP1251";

  protected static final int END_OF_DATA = 0x1A;

  private String characterSetName = "8859_1";

  public String getCharactersetName() {
    return characterSetName;
  }

  public void setCharactersetName(String characterSetName) {
    this.characterSetName = characterSetName;
  }
}
