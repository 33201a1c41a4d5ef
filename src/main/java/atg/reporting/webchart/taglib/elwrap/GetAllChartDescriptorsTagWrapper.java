/*
 * Adds EL support to GetAllChartDescriptorsTag, whose only deferred attribute is var. The
 * container talks to this wrapper as an IterationTag, and every call is passed to one wrapped tag.
 * The exceptions are doStartTag, which first evaluates the stored var text against the saved page
 * context and sets the result on the wrapped tag, and release, which first clears the wrapper's
 * own fields.
 */
package atg.reporting.webchart.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.reporting.webchart.taglib.GetAllChartDescriptorsTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * An EL-compatible wrapper for GetAllChartDescriptorsTag
 * 
 */

public class GetAllChartDescriptorsTagWrapper implements IterationTag, Serializable
{
  //-------------------------------------
  // Properties
  //-------------------------------------
    protected GetAllChartDescriptorsTag mWrapped = _createWrapped ();
        
  //-------------------------------------
  // Wrapped method support
  //-------------------------------------
    protected GetAllChartDescriptorsTag _createWrapped ()
    { return new GetAllChartDescriptorsTag (); }

  ////////////////////////////////////////////////////////////////////////
  //
  // Delegate methods
  //
  ////////////////////////////////////////////////////////////////////////

  //-------------------------------------
  // IterationTag methods
  //-------------------------------------
    
    public int doAfterBody()
        throws JspException
    { return mWrapped.doAfterBody (); }
 
  //-------------------------------------
    public int doEndTag()
        throws JspException
    { return mWrapped.doEndTag (); }
 
  //-------------------------------------
    public int doStartTag()
        throws JspException
    {
        // Evaluation comes first so the wrapped tag starts with the resolved var value.
        evaluateExpressions();
        return mWrapped.doStartTag (); 
    }
  
  //-------------------------------------
    public Tag getParent()
    { return mWrapped.getParent (); }
    
    /**
     * This field is saved so evaluateExpressions can pass it to the evaluator, and it is not
     * serialized.
     */
    transient PageContext mPageContext;
  
  //-------------------------------------
    public void release()
    {
        // The stored var text and the page context are cleared before the wrapped tag releases its
        // own state.
        initWrapper();
        mWrapped.release (); 
    }
   
  //-------------------------------------
    public void setPageContext(PageContext pageContext)
    {
        // One context serves both the wrapper's evaluation and the wrapped tag.
        this.mPageContext = pageContext;
        mWrapped.setPageContext (pageContext); 
    }   

  //-------------------------------------
    public void setParent(Tag tag)
    { mWrapped.setParent (tag); }
    
  
  //-------------------------------------
  // Simple property set methods
  //-------------------------------------    
    public void setId (String id)
    { mWrapped.setId (id); }

    /**
     * Maps id 1 to the unevaluated var text. It is null until setVar runs and again after release.
     */
    HashMap mIdToValue;

    public void setVar (String var)
    {
        if (mIdToValue == null)
            mIdToValue = new HashMap ();
        // Storing under a fixed id means a second setVar call replaces the first text instead of
        // adding an entry.
        mIdToValue.put (atg.core.util.NumberTable.getInteger(1), var);
    } // Property: var

 
  //-------------------------------------
  // Helpers
  //-------------------------------------
    private void initWrapper ()
    {
        mPageContext = null;
        mIdToValue = null;
    }
    
  //-------------------------------------
    private void evaluateExpressions ()
    throws JspException
    {
        PageContext pageContext = mPageContext;
        // Without a setVar call the map stays null, and doStartTag goes straight to the wrapped
        // tag.
        if (mIdToValue == null) return;
        Iterator itrProp = mIdToValue.entrySet().iterator();
        while (itrProp.hasNext ())
        {
            Map.Entry entry = (Map.Entry)itrProp.next();
            // A key other than 1 would be skipped silently.
            switch (((Integer)entry.getKey()).intValue())
            {
            
                case 1 :
                    // The text is evaluated as a String expression for the var attribute, and the
                    // result becomes the wrapped tag's var.
                    mWrapped.setVar ((String) ExpressionEvaluatorManager.evaluate ("var", (String)entry.getValue(), String.class, this, pageContext));
                break; // mWrapped.setVar
        
            }
        }
    }

  //-------------------------------------
  // Serialization
  //-------------------------------------
    private static final long serialVersionUID = 1L;

} // End of GetAllChartDescriptorsTagWrapper
