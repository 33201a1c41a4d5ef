/*
 * Lets a JSP page give a GetCubesTag its var, chart, paramsMap and selectionsMap attributes as
 * expression text that is resolved only when the tag starts. setVar always stores the raw String
 * in mIdToValue under an int id. The chart and map setters store a String the same way, but coerce
 * any other object to a Chart or a Map and hand it to the wrapped tag at once. doStartTag runs
 * evaluateExpressions, which resolves each stored string against the saved page context to the
 * attribute's type and calls the matching wrapped setter before delegating. release clears the
 * held strings and context, then releases the wrapped tag.
 */
package atg.reporting.webchart.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.reporting.webchart.Chart;
import atg.reporting.webchart.taglib.GetCubesTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

//-----------------------------------------------------------------------------
public class GetCubesTagWrapper implements IterationTag, Serializable {

  //-----------------------------------------------------------------------------
  // protected
  protected GetCubesTag mWrapped;

  /**
   * Supplies the single wrapped tag; the constructor calls it, and every later call is forwarded
   * to that instance.
   */
  protected GetCubesTag _createWrapped() {
    return new GetCubesTag();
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
    // Expressions are resolved first so the wrapped tag has all its attributes before its own
    // start logic runs; an evaluation error ends the call before the wrapped tag starts.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  // delegate for Tag
  public Tag getParent() {
    return mWrapped.getParent();
  }

  // delegate for Tag
  public void release() {
    // Dropping the held strings before releasing the wrapped tag stops any stale expression from
    // being applied on reuse.
    initWrapper();
    mWrapped.release();
  }

  // delegate for Tag
  public void setPageContext(PageContext pageContext) {
    // Saved here because evaluateExpressions resolves against this context; the wrapped tag also
    // gets it.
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
   * The id constants key mIdToValue and select the cases in evaluateExpressions, so they must stay
   * distinct.
   */
  private static final int VAR = 1;
  /**
   * Created lazily by the first deferred setter. Entries survive doStartTag and are cleared only
   * by release, so a reused tag re-evaluates them each time it starts.
   */
  HashMap mIdToValue;

  public void setVar(String var) {
    if (mIdToValue == null) mIdToValue = new HashMap();
    // Setting var twice keeps only the last string, since the id is the map key.
    mIdToValue.put(NumberTable.getInteger(VAR), var);
  }

  //-----------------------------------------------------------------------------
  // property chart
  private static final int CHART = 2;

  /**
   * A String is held as an expression; any other object, such as a Chart from an earlier
   * expression, is set directly.
   */
  public void setChart(Object chart) throws JspException {
    if (chart instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(CHART), chart);
    }
    else {
      // The direct path coerces to Chart and sets it immediately. A String stored earlier for
      // chart would still be evaluated at doStartTag and override this value.
      mWrapped.setChart((Chart)ExpressionEvaluatorManager.coerce(chart, Chart.class));
    }
  }

  //-----------------------------------------------------------------------------
  // property paramsMap
  private static final int PARAMSMAP = 3;

  public void setParamsMap(Object paramsMap) throws JspException {
    if (paramsMap instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(PARAMSMAP), paramsMap);
    }
    else {
      // A non-String is coerced to Map and applied now rather than at start.
      mWrapped.setParamsMap((Map)ExpressionEvaluatorManager.coerce(paramsMap, Map.class));
    }
  }

  //-----------------------------------------------------------------------------
  // property selectionsMap
  private static final int SELECTIONSMAP = 4;

  public void setSelectionsMap(Object selectionsMap) throws JspException {
    if (selectionsMap instanceof java.lang.String) {
      if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(SELECTIONSMAP), selectionsMap);
    }
    else {
      // Same direct path as paramsMap, this time for the selections map.
      mWrapped.setSelectionsMap((Map)ExpressionEvaluatorManager.coerce(selectionsMap, Map.class));
    }
  }

  //-----------------------------------------------------------------------------
  private void initWrapper() {
    mPageContext = null;
    // With mIdToValue null, the next evaluateExpressions returns at once.
    mIdToValue = null;
  }
  //-----------------------------------------------------------------------------
  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext;
    // No String attributes were given, so the wrapped tag keeps only its directly set values.
    if (mIdToValue == null) return;
    // HashMap order is undefined, so the wrapped setters may run in any order.
    Iterator iter = mIdToValue.entrySet().iterator();
    Map.Entry entry;
    while (iter.hasNext()) {
      entry = (Map.Entry)iter.next();
      // The key is unboxed and matched to an id constant; an unmatched key is ignored.
      switch (((Integer)entry.getKey()).intValue()) {
        case (VAR) :
          mWrapped.setVar((java.lang.String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
          break;
        case (CHART) :
          // The chart expression is evaluated with Chart as the expected type, the same target the
          // direct path in setChart coerces to.
          mWrapped.setChart((atg.reporting.webchart.Chart)ExpressionEvaluatorManager.evaluate("chart", (String)entry.getValue(), atg.reporting.webchart.Chart.class, this, pageContext));
          break;
        case (PARAMSMAP) :
          mWrapped.setParamsMap((java.util.Map)ExpressionEvaluatorManager.evaluate("paramsMap", (String)entry.getValue(), java.util.Map.class, this, pageContext));
          break;
        case (SELECTIONSMAP) :
          mWrapped.setSelectionsMap((java.util.Map)ExpressionEvaluatorManager.evaluate("selectionsMap", (String)entry.getValue(), java.util.Map.class, this, pageContext));
          break;
      }
    }
  }


  /**
   * Only mPageContext is transient; the held attribute strings are part of the serialized state.
   */
  private static final long serialVersionUID = 1L;
  // constructor
  public GetCubesTagWrapper() {
    super();
    // One wrapped tag per wrapper; release does not recreate it.
    mWrapped = _createWrapped();
  }


} // end of class
