package atg.reporting.webchart.taglib;

import atg.md.Cube;
import atg.md.MDException;
import atg.md.MemberIndex;

/**
 * This tag returns the member defined by the cube with the given index into the members collection
 * for the given dimension.
 *
 * <p>Configuration</p>
 * <pre>
 * &lt;getDimensionMemberTag var="varName"
 *                       cube="cubeName"
 *                       index="idx" /&gt;
 * </pre>
 * <p>Attributes</p>
 * <table>
 * <tr><td>Name</td><td>Required?</td><td>RT Expr?</td><td>RT Type</td><td>Bean Type</td><td>Description</td></tr>
 * <tr><td>cube</td><td>true</td><td>true</td><td>Cube</td><td>Cube</td><td>a cube object</td></tr>
 * <tr><td>dimensionIndex</td><td>true</td><td>true</td><td>int</td><td>int</td><td>the index number of the dimension being queried</td></tr>
 * <tr><td>index</td><td>true</td><td>true</td><td>MemberIndex</td><td>MemberIndex</td><td>an index pointer to some level of member</td></tr>
 * </table>
 *
 */
public class GetDimensionMemberTag extends atg.web.tagsupport.PageVariableTagSupport {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetDimensionMemberTag.java#2 $$Change: 651448 $";
  

  //-------------------------------------
  // Property values.
  //-------------------------------------

  /** Property address=cube **/
  protected Cube mCube = null;

  /**
   * The cube must be set before doStartTag. It is dereferenced there without a check.
   */
  public Cube getCube() { return mCube; }
  public void setCube(Cube pCube) { mCube = pCube; }

  /** Property address=dimensionIndex **/
  protected int mDimensionIndex = 0;

  /**
   * This defaults to 0, and release restores 0, so an instance without the attribute queries
   * dimension index 0.
   */
  public int getDimensionIndex() { return mDimensionIndex; }
  public void setDimensionIndex(int pDimensionIndex) { mDimensionIndex = pDimensionIndex; }


  /** Property address=memberIndex **/
  protected MemberIndex mMemberIndex = null;

  /**
   * This is typically the index produced by getNextMemberIndexTag.
   */
  public MemberIndex getMemberIndex() { return mMemberIndex; }
  public void setMemberIndex(MemberIndex pMemberIndex) { mMemberIndex = pMemberIndex; }

  
  //---------------------------------------------------------------------------
  // method: release
  //---------------------------------------------------------------------------

    /**
     * Releases all resources and state associated with this tag.
     **/


  @Override
  public void release() {
    // Parent state is cleared first. Then all three attributes return to their field defaults.
    super.release();
    setCube(null);
    setDimensionIndex(0);
    setMemberIndex(null);
  } // release ()

  
  //---------------------------------------------------------------------------
  // method: doStartTag 
  //---------------------------------------------------------------------------

    /**
     * Creates a member object for a given index into the members array.
     *
     * @return int
     * @exception atg.servlet.jsp.ContainerJspException if an error occurs.
     * @see atg.servlet.jsp.ContainerJspException
     **/


  public int doStartTag () throws javax.servlet.jsp.JspException {
    try {
      // The dimension is looked up by position, then the member by index. Handling an out-of-range
      // value is left to the cube and dimension, and a null cube fails before either lookup.
      setPageVariable(getCube().getDimension(getDimensionIndex()).getMember(getMemberIndex()));
      return EVAL_BODY_INCLUDE;
    }
    catch (MDException e) {
      // Only MDException is converted to a localized ChartTagException. Any other exception from
      // the lookups propagates unchanged.
      throw new ChartTagException("tagResources.GetDimensionMemberTag.MDException", e);
    }
  } // doStartTag ()

  //-------------------------------------
  //-------------------------------------

  /** The TagExtraInfo class used by the tag system to retrieve the type of variable to create. **/
  public static class TEI extends atg.web.tagsupport.PageVariableTagSupport.TEI {
  //-------------------------------------

    /** Class version string **/
    public static final String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetDimensionMemberTag.java#2 $$Change: 651448 $";

    //---------------------------------------------------------------------------
    // method: getTagName
    //---------------------------------------------------------------------------

    /**
     * Returns the name of the tag that this TagExtraInfo class represents
     *
     * @return string name of the tag.
     **/

    protected String getTagName () {
      // This is the tag name this TagExtraInfo reports.
      return "getDimensionMemberTag";
    } // getTagName ()

    //---------------------------------------------------------------------------
    // method: getIdType
    //---------------------------------------------------------------------------

    /**
     * Returns variable type that is generated from this tag.
     *
     * @param pTagData - tag attribute values.
     * @return class name of the variable type.
     **/

    protected String getIdType (javax.servlet.jsp.tagext.TagData pTagData) {
      // This must match the Member type of the value stored by doStartTag.
      return atg.md.Member.class.getName();
    } // getIdType (TagData)

  } // class: TEI

} // class: GetDimensionMemberTag
