// Stand-in for the multidimensional data model, which is not served by any registry.
package atg.md;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named measure over some dimensions: one number per cell, a cell being one member of each
 * dimension.
 */
public class Cube {

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The cube's name **/
  private String mName;

  /** The dimensions **/
  private List<Dimension> mDimensions = new ArrayList<Dimension>();

  /** The cells' values, in the order the cells were first added **/
  private Map<MemberIndex, Double> mValues = new LinkedHashMap<MemberIndex, Double>();

  /**
   * Creates an empty cube.
   *
   * @param pName the cube's name
   * @param pDimensionNames the dimensions' names
   */
  public Cube(String pName, List<String> pDimensionNames) {
    mName = pName;
    for (String name : pDimensionNames) {
      mDimensions.add(new Dimension(name, mDimensions.size()));
    }
  }

  /**
   * Returns the cube's name.
   *
   * @return the name
   */
  public String getName() {
    return mName;
  }

  /**
   * Returns the number of dimensions.
   *
   * @return the count
   */
  public int getDimensionCount() {
    return mDimensions.size();
  }

  /**
   * Returns a dimension by position.
   *
   * @param pIndex the position
   * @return the dimension
   * @exception MDException if the position is out of range
   */
  public Dimension getDimension(int pIndex) throws MDException {
    if (pIndex < 0 || pIndex >= mDimensions.size())
      throw new MDException("No dimension " + pIndex + " in cube " + mName);
    return mDimensions.get(pIndex);
  }

  /**
   * Returns a new iterator over the cells.
   *
   * @return the iterator
   */
  public CubeIterator getIterator() {
    return new CubeIterator(mValues.keySet().iterator());
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Adds a value to a cell, summing with what it holds.
   *
   * @param pMemberNames one member name per dimension
   * @param pValue the value
   */
  public void addValue(List<String> pMemberNames, double pValue) {
    int[] positions = new int[mDimensions.size()];
    for (int i = 0; i < positions.length; i++) {
      positions[i] = mDimensions.get(i).findOrAddMember(pMemberNames.get(i));
    }
    MemberIndex index = new MemberIndex(positions);
    Double old = mValues.get(index);
    mValues.put(index, (old == null) ? pValue : old.doubleValue() + pValue);
  }

  /**
   * Returns the value of a cell.
   *
   * @param pIndex the cell's index
   * @return the value, or null if the cube has no such cell
   */
  public Double getValue(MemberIndex pIndex) {
    return mValues.get(pIndex);
  }

} // class: Cube
