// Stand-in for the multidimensional data model, which is not served by any registry.
package atg.md;

import java.util.Arrays;

/**
 * The address of one cell of a cube: a member position for each of its dimensions.
 */
public class MemberIndex {

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** One member position per dimension **/
  private int[] mPositions;

  /**
   * Creates an index.
   *
   * @param pPositions one member position per dimension
   */
  public MemberIndex(int[] pPositions) {
    mPositions = pPositions.clone();
  }

  /**
   * Returns the member position in a dimension.
   *
   * @param pDimension the dimension's position in the cube
   * @return the member position, or -1 if the index has no such dimension
   */
  public int getPosition(int pDimension) {
    return (pDimension < mPositions.length) ? mPositions[pDimension] : -1;
  }

  /**
   * Tells whether another index addresses the same cell.
   *
   * @param pOther the other object
   * @return true for the same positions
   */
  @Override
  public boolean equals(Object pOther) {
    return (pOther instanceof MemberIndex)
      && Arrays.equals(mPositions, ((MemberIndex)pOther).mPositions);
  }

  /**
   * Returns a hash of the positions.
   *
   * @return the hash
   */
  @Override
  public int hashCode() {
    return Arrays.hashCode(mPositions);
  }

} // class: MemberIndex
