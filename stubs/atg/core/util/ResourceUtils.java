// Stand-in for the core utility class of that name, which is not served by any registry.
package atg.core.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads formatted messages out of resource bundles.
 */
public class ResourceUtils {

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Returns the bundle's text for a key, formatted with the arguments.
   *
   * @param pKey the message key
   * @param pBundleName the name the bundle was loaded under
   * @param pBundle the bundle
   * @param pArgs the arguments for the text's placeholders
   * @return the formatted text
   */
  public static String getMsgResource(String pKey, String pBundleName,
                                      ResourceBundle pBundle, Object[] pArgs) {
    return MessageFormat.format(pBundle.getString(pKey), pArgs);
  }

} // class: ResourceUtils
