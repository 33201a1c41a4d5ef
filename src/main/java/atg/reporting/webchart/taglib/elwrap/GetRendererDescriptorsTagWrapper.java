/*
 * Lets a JSP page give a GetRendererDescriptorsTag its var and chart attributes as expression text
 * that is resolved at tag start. setVar always stores the raw String in mIdToValue, and setChart
 * does the same for a String but coerces any other object to a Chart and sets it at once.
 * doStartTag runs evaluateExpressions, which resolves each stored string with the saved page
 * context and calls the matching wrapped setter before delegating. release clears the held state,
 * then releases the wrapped tag.
 */
package atg.reporting.webchart.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.reporting.webchart.Chart;
import atg.reporting.webchart.taglib.GetRendererDescriptorsTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

//-----------------------------------------------------------------------------
public class GetRendererDescriptorsTagWrapper implements IterationTag, Serializable {

  //-----------------------------------------------------------------------------
  // protected
  protected GetRendererDescriptorsTag mWrapped;

  /**
   * Invoked once by the constructor; the result handles every forwarded call.
   */
  protected GetRendererDescriptorsTag _createWrapped() {
    return new GetRendererDescriptorsTag();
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
    // var and chart must be resolved before the wrapped tag starts; an evaluation error skips that
    // start.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  // delegate for Tag
  public Tag getParent() {
    return mWrapped.getParent();
  }

  // delegate for Tag
  public void release() {
    // Held expressions are dropped before release so reuse does not apply them again.
    initWrapper();
    mWrapped.release();
  }

  // delegate for Tag
  public void setPageContext(PageContext pageContext) {
    // Kept so evaluateExpressions can resolve the held strings in this context.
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
   * The ids key mIdToValue and pick the cases in evaluateExpressions, so each must be unique.
   */
  private static final int VAR = 1;
  /**
   * Stays null until a deferred setter runs; its entries outlive doStartTag and are cleared only
   * by release.
   */
  HashMap mIdToValue;

  public void setVar(String var) {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Setting var again overwrites the earlier string under id 1.
    mIdToValue.put(NumberTable.getInteger(VAR), var);
  }

  //-----------------------------------------------------------------------------
  // property chart
  private static final int CHART = 2;

  /**
   * A String is held as an expression; any other object is treated as a chart.
   */
  public void setChart(Object chart) throws JspException {
    if (chart instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(CHART), chart);
    }
    else {
      // Coerced to Chart and applied now; a String chart stored earlier would override it at
      // doStartTag.
      mWrapped.setChart((Chart)ExpressionEvaluatorManager.coerce(chart, Chart.class));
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
    // With no held strings, only a directly set chart reaches the wrapped tag.
    if (mIdToValue == null) return;
    // HashMap iteration order is undefined, so var and chart may be applied in either order.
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
  public GetRendererDescriptorsTagWrapper() {
    super();
    // One wrapped tag per wrapper, and release leaves it in place.
    mWrapped = _createWrapped();
  }


} // end of class
