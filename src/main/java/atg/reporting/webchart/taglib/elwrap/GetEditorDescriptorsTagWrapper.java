/*
 * Lets a JSP page give a GetEditorDescriptorsTag its var and chart attributes as expression text
 * that is resolved when the tag starts. setVar always stores the raw String in mIdToValue, and
 * setChart does the same for a String but coerces any other object to a Chart and sets it at once.
 * doStartTag runs evaluateExpressions, which resolves each stored string with the saved page
 * context and calls the matching wrapped setter before delegating. release clears the held state,
 * then releases the wrapped tag.
 */
package atg.reporting.webchart.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.reporting.webchart.Chart;
import atg.reporting.webchart.taglib.GetEditorDescriptorsTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

//-----------------------------------------------------------------------------
public class GetEditorDescriptorsTagWrapper implements IterationTag, Serializable {

  //-----------------------------------------------------------------------------
  // protected
  protected GetEditorDescriptorsTag mWrapped;

  /**
   * Called once by the constructor; the returned tag receives all forwarded calls.
   */
  protected GetEditorDescriptorsTag _createWrapped() {
    return new GetEditorDescriptorsTag();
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
    // Evaluation must precede the wrapped start so var and chart are set; an evaluation error
    // skips the wrapped doStartTag.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  // delegate for Tag
  public Tag getParent() {
    return mWrapped.getParent();
  }

  // delegate for Tag
  public void release() {
    // Clearing first stops held expressions from being reapplied if the instance is reused.
    initWrapper();
    mWrapped.release();
  }

  // delegate for Tag
  public void setPageContext(PageContext pageContext) {
    // Needed later by evaluateExpressions to resolve the held strings.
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
   * The ids key mIdToValue and pick the cases in evaluateExpressions, so they must differ.
   */
  private static final int VAR = 1;
  /**
   * Null until a deferred setter runs; entries remain until release, so each start evaluates them
   * again.
   */
  HashMap mIdToValue;

  public void setVar(String var) {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Only the last var string is kept, since id 1 is the key.
    mIdToValue.put(NumberTable.getInteger(VAR), var);
  }

  //-----------------------------------------------------------------------------
  // property chart
  private static final int CHART = 2;

  /**
   * A String is held as an expression; any other value is treated as a chart object.
   */
  public void setChart(Object chart) throws JspException {
    if (chart instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(CHART), chart);
    }
    else {
      // Coerced to Chart and set immediately; a String chart stored earlier would still override
      // it at doStartTag.
      mWrapped.setChart((Chart)ExpressionEvaluatorManager.coerce(chart, Chart.class));
    }
  }

  //-----------------------------------------------------------------------------
  private void initWrapper() {
    mPageContext = null;
    // A null map makes the next evaluateExpressions return at once.
    mIdToValue = null;
  }
  //-----------------------------------------------------------------------------
  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext;
    // Without held strings, only the directly set chart, if any, reaches the wrapped tag.
    if (mIdToValue == null) return;
    // The two entries come out in HashMap order, which is undefined.
    Iterator iter = mIdToValue.entrySet().iterator();
    Map.Entry entry;
    while (iter.hasNext()) {
      entry = (Map.Entry)iter.next();
      switch (((Integer)entry.getKey()).intValue()) {
        case (VAR) :
          mWrapped.setVar((java.lang.String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
          break;
        case (CHART) :
          // The chart text is resolved with Chart as the expected type.
          mWrapped.setChart((atg.reporting.webchart.Chart)ExpressionEvaluatorManager.evaluate("chart", (String)entry.getValue(), atg.reporting.webchart.Chart.class, this, pageContext));
          break;
      }
    }
  }

  private static final long serialVersionUID = 1L;
  // constructor
  public GetEditorDescriptorsTagWrapper() {
    super();
    // The single wrapped tag is kept across release.
    mWrapped = _createWrapped();
  }


} // end of class
