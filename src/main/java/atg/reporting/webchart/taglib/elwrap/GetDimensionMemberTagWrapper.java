/*
 * Lets a JSP page give a GetDimensionMemberTag its var, cube, dimensionIndex and memberIndex
 * attributes as expression text that is resolved only when the tag starts. setVar always stores
 * the raw String in mIdToValue under an int id. The cube and index setters store a String the same
 * way, but coerce any other object to a Cube, an Integer or a MemberIndex and set it on the
 * wrapped tag at once. doStartTag runs evaluateExpressions, which resolves each stored string
 * against the saved page context to the attribute's type and calls the matching wrapped setter,
 * then delegates. release clears the held strings and context before releasing the wrapped tag.
 */
package atg.reporting.webchart.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.md.Cube;
import atg.md.MemberIndex;
import atg.reporting.webchart.taglib.GetDimensionMemberTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

//-----------------------------------------------------------------------------
public class GetDimensionMemberTagWrapper implements IterationTag, Serializable {

  //-----------------------------------------------------------------------------
  // protected
  protected GetDimensionMemberTag mWrapped;

  /**
   * Creates the wrapped tag once from the constructor; every lifecycle call and evaluated
   * attribute goes to this instance.
   */
  protected GetDimensionMemberTag _createWrapped() {
    return new GetDimensionMemberTag();
  }

  // delegate for Tag
  public int doAfterBody() throws JspException {
   return mWrapped.doAfterBody();
  }

  // delegate for Tag
  public int doEndTag() throws JspException {
   return mWrapped.doEndTag();
  }

  // delegate for Tag
  public int doStartTag() throws JspException {
    // Evaluation has to come first so the wrapped tag starts with its cube and indexes already
    // set; a JspException here means the wrapped doStartTag never runs.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  // delegate for Tag
  public Tag getParent() {
    return mWrapped.getParent();
  }

  // delegate for Tag
  public void release() {
    // The held expressions are cleared before the wrapped tag is released, so a reused wrapper
    // does not re-apply them.
    initWrapper();
    mWrapped.release();
  }

  // delegate for Tag
  public void setPageContext(PageContext pageContext) {
    // Kept because evaluateExpressions resolves expressions in this context; the wrapped tag
    // receives the same one.
    mPageContext = pageContext;
    mWrapped.setPageContext(pageContext);
  }

  // delegate for Tag
  public void setParent(Tag tag) {
    mWrapped.setParent(tag);
  }

  //-----------------------------------------------------------------------------
  // property id

  // delegate for Tag
  public void setId(String id) {
    mWrapped.setId(id);
  }

  //-----------------------------------------------------------------------------
  // property var
  transient javax.servlet.jsp.PageContext mPageContext;
  /**
   * These ids key mIdToValue and select the cases in evaluateExpressions, so each attribute's id
   * must be unique.
   */
  private static final int VAR = 1;
  /**
   * Maps an attribute id to its unevaluated String. It is null until a deferred setter runs and is
   * emptied only by release, so every doStartTag re-resolves the held strings.
   */
  HashMap mIdToValue;

  public void setVar(String var) {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // A repeated setVar overwrites the earlier string under id 1.
    mIdToValue.put(NumberTable.getInteger(VAR), var);
  }

  //-----------------------------------------------------------------------------
  // property cube
  private static final int CUBE = 2;

  /**
   * A String is held as an expression; any other object is set directly after coercion.
   */
  public void setCube(Object cube) throws JspException {
    if (cube instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(CUBE), cube);
    }
    else {
      // A non-String cube is coerced to Cube and set now. A String stored earlier for cube still
      // wins at doStartTag.
      mWrapped.setCube((Cube)ExpressionEvaluatorManager.coerce(cube, Cube.class));
    }
  }

  //-----------------------------------------------------------------------------
  // property dimensionIndex
  private static final int DIMENSIONINDEX = 3;

  /**
   * The index arrives as Object so that a number from an expression can be passed without being
   * turned into text.
   */
  public void setDimensionIndex(Object dimensionIndex) throws JspException {
    if (dimensionIndex instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(DIMENSIONINDEX), dimensionIndex);
    }
    else {
      // The direct path coerces the value to Integer before setting it, so a number of another
      // type from a page variable is converted first.
      mWrapped.setDimensionIndex((Integer)ExpressionEvaluatorManager.coerce(dimensionIndex, Integer.class));
    }
  }

  //-----------------------------------------------------------------------------
  // property memberIndex
  private static final int MEMBERINDEX = 4;

  public void setMemberIndex(Object memberIndex) throws JspException {
    if (memberIndex instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(MEMBERINDEX), memberIndex);
    }
    else {
      // A non-String memberIndex is coerced to MemberIndex and applied immediately.
      mWrapped.setMemberIndex((MemberIndex)ExpressionEvaluatorManager.coerce(memberIndex, MemberIndex.class));
    }
  }

  //-----------------------------------------------------------------------------
  private void initWrapper() {
    mPageContext = null;
    // Leaves mIdToValue null, so evaluation does nothing until new String attributes arrive.
    mIdToValue = null;
  }
  //-----------------------------------------------------------------------------
  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext;
    // Without String attributes only the directly set values reach the wrapped tag.
    if (mIdToValue == null) return;
    // HashMap order is undefined, so cube, indexes and var may be applied in any order.
    Iterator iter = mIdToValue.entrySet().iterator();
    Map.Entry entry;
    while (iter.hasNext()) {
      entry = (Map.Entry)iter.next();
      switch (((Integer)entry.getKey()).intValue()) {
        case (VAR) :
          mWrapped.setVar((java.lang.String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
          break;
        case (CUBE) :
          // The cube text is resolved with Cube as the expected type and the attribute name
          // "cube".
          mWrapped.setCube((atg.md.Cube)ExpressionEvaluatorManager.evaluate("cube", (String)entry.getValue(), atg.md.Cube.class, this, pageContext));
          break;
        case (DIMENSIONINDEX) :
          // Resolved with Integer as the expected type; for example the text "${i + 1}" with i
          // equal to 2 gives the Integer 3.
          mWrapped.setDimensionIndex((java.lang.Integer)ExpressionEvaluatorManager.evaluate("dimensionIndex", (String)entry.getValue(), java.lang.Integer.class, this, pageContext));
          break;
        case (MEMBERINDEX) :
          mWrapped.setMemberIndex((atg.md.MemberIndex)ExpressionEvaluatorManager.evaluate("memberIndex", (String)entry.getValue(), atg.md.MemberIndex.class, this, pageContext));
          break;
      }
    }
  }

  private static final long serialVersionUID = 1L;
  // constructor
  public GetDimensionMemberTagWrapper() {
    super();
    // The wrapped tag is built once and survives release.
    mWrapped = _createWrapped();
  }


} // end of class
