// Stand-in for the multidimensional data model, which is not served by any registry.
package atg.md;

/**
 * One member of a dimension, such as the region East.
 */
public class Member {

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The member's name **/
  private String mName;

  /**
   * Creates a member.
   *
   * @param pName the member's name
   */
  public Member(String pName) {
    mName = pName;
  }

  /**
   * Returns the member's name.
   *
   * @return the name
   */
  public String getName() {
    return mName;
  }

  /**
   * Returns the member's name.
   *
   * @return the name
   */
  @Override
  public String toString() {
    return mName;
  }

} // class: Member
