// Stand-in for the multidimensional data model, which is not served by any registry.
package atg.md;

import java.util.ArrayList;
import java.util.List;

/**
 * One dimension of a cube, such as region, with its members in the order they were first seen.
 */
public class Dimension {

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The dimension's name **/
  private String mName;

  /** The dimension's position in its cube **/
  private int mPosition;

  /** The members **/
  private List<Member> mMembers = new ArrayList<Member>();

  /**
   * Creates a dimension.
   *
   * @param pName the dimension's name
   * @param pPosition the dimension's position in its cube
   */
  Dimension(String pName, int pPosition) {
    mName = pName;
    mPosition = pPosition;
  }

  /**
   * Returns the dimension's name.
   *
   * @return the name
   */
  public String getName() {
    return mName;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Returns the member of this dimension that an index addresses.
   *
   * @param pIndex the index
   * @return the member
   * @exception MDException if the index is null or its position is out of range
   */
  public Member getMember(MemberIndex pIndex) throws MDException {
    int position = (pIndex == null) ? -1 : pIndex.getPosition(mPosition);
    if (position < 0 || position >= mMembers.size())
      throw new MDException("No member of dimension " + mName + " at that index");
    return mMembers.get(position);
  }

  /**
   * Returns the position of the member of that name, adding the member if it is new.
   *
   * @param pName the member's name
   * @return the position
   */
  int findOrAddMember(String pName) {
    for (int i = 0; i < mMembers.size(); i++) {
      if (mMembers.get(i).getName().equals(pName)) return i;
    }
    mMembers.add(new Member(pName));
    return mMembers.size() - 1;
  }

} // class: Dimension
