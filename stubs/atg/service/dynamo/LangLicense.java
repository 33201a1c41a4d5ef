// Stand-in for the language licence service, which is not served by any registry. Nothing is
// licensed here beyond the base language.
package atg.service.dynamo;

import java.util.Locale;

/**
 * Tells which locale the licensed language pack provides.
 */
public class LangLicense {

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Returns the locale of the licensed default language: only the base language here.
   *
   * @return Locale.ENGLISH
   */
  public static Locale getLicensedDefault() {
    return Locale.ENGLISH;
  }

} // class: LangLicense
