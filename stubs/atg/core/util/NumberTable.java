// Stand-in for the core utility class of that name, which is not served by any registry.
package atg.core.util;

/**
 * Hands out Integer objects for int values.
 */
public class NumberTable {

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Returns the Integer for an int, shared for small values.
   *
   * @param pValue the value
   * @return the Integer
   */
  public static Integer getInteger(int pValue) {
    return Integer.valueOf(pValue);
  }

} // class: NumberTable
