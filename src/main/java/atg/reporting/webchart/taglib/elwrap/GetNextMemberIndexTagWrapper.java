/*
 * Lets a JSP page give a GetNextMemberIndexTag its var and cubeIterator attributes as expression
 * text that is resolved only when the tag starts. setVar always stores the raw String in
 * mIdToValue, and setCubeIterator does the same for a String but coerces any other object to a
 * CubeIterator and sets it at once. doStartTag runs evaluateExpressions, which resolves each
 * stored string against the saved page context and calls the matching wrapped setter, then
 * delegates. release clears the held strings and context before releasing the wrapped tag.
 */
package atg.reporting.webchart.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.md.CubeIterator;
import atg.reporting.webchart.taglib.GetNextMemberIndexTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

//-----------------------------------------------------------------------------
public class GetNextMemberIndexTagWrapper implements IterationTag, Serializable {

  //-----------------------------------------------------------------------------
  // protected
  protected GetNextMemberIndexTag mWrapped;

  /**
   * Called once from the constructor; this instance receives every forwarded call.
   */
  protected GetNextMemberIndexTag _createWrapped() {
    return new GetNextMemberIndexTag();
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
    // The iterator and var must be set before the wrapped tag starts; a JspException from
    // evaluation prevents that start.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  // delegate for Tag
  public Tag getParent() {
    return mWrapped.getParent();
  }

  // delegate for Tag
  public void release() {
    // Clearing first means a reused wrapper will not re-evaluate old expressions.
    initWrapper();
    mWrapped.release();
  }

  // delegate for Tag
  public void setPageContext(PageContext pageContext) {
    // Saved for evaluateExpressions, which resolves expressions in this context.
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
   * The ids key mIdToValue and select the cases in evaluateExpressions, so they must stay
   * distinct.
   */
  private static final int VAR = 1;
  /**
   * Created by the first deferred setter and emptied only by release, so each doStartTag
   * re-resolves what it holds.
   */
  HashMap mIdToValue;

  public void setVar(String var) {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // A later setVar replaces the earlier string under the same key.
    mIdToValue.put(NumberTable.getInteger(VAR), var);
  }

  //-----------------------------------------------------------------------------
  // property cubeIterator
  private static final int CUBEITERATOR = 2;

  /**
   * A String is held for evaluation; any other object is used as an iterator directly.
   */
  public void setCubeIterator(Object cubeIterator) throws JspException {
    if (cubeIterator instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(CUBEITERATOR), cubeIterator);
    }
    else {
      // Coerced to CubeIterator and set now; a String stored earlier for cubeIterator would
      // replace it at doStartTag.
      mWrapped.setCubeIterator((CubeIterator)ExpressionEvaluatorManager.coerce(cubeIterator, CubeIterator.class));
    }
  }

  //-----------------------------------------------------------------------------
  private void initWrapper() {
    mPageContext = null;
    mIdToValue = null;
  }
  //-----------------------------------------------------------------------------
  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext;
    // If nothing was held back, the wrapped tag keeps only its directly set values.
    if (mIdToValue == null) return;
    // The order of the two setter calls follows HashMap iteration and is not defined.
    Iterator iter = mIdToValue.entrySet().iterator();
    Map.Entry entry;
    while (iter.hasNext()) {
      entry = (Map.Entry)iter.next();
      switch (((Integer)entry.getKey()).intValue()) {
        case (VAR) :
          mWrapped.setVar((java.lang.String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
          break;
        case (CUBEITERATOR) :
          // The iterator text is resolved with CubeIterator as the expected type.
          mWrapped.setCubeIterator((atg.md.CubeIterator)ExpressionEvaluatorManager.evaluate("cubeIterator", (String)entry.getValue(), atg.md.CubeIterator.class, this, pageContext));
          break;
      }
    }
  }

  private static final long serialVersionUID = 1L;
  // constructor
  public GetNextMemberIndexTagWrapper() {
    super();
    // The wrapped tag is created once and is not replaced by release.
    mWrapped = _createWrapped();
  }


} // end of class
