// Stand-in for the multidimensional data model, which is not served by any registry.
package atg.md;

import java.util.Iterator;

/**
 * Steps through the cells of a cube in the order they were first added.
 */
public class CubeIterator {

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The indexes not yet returned **/
  private Iterator<MemberIndex> mIndexes;

  /**
   * Creates an iterator.
   *
   * @param pIndexes the cells' indexes
   */
  CubeIterator(Iterator<MemberIndex> pIndexes) {
    mIndexes = pIndexes;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Returns the index of the next cell.
   *
   * @return the index, or null after the last cell
   */
  public MemberIndex nextMembersIndex() {
    return mIndexes.hasNext() ? mIndexes.next() : null;
  }

} // class: CubeIterator
