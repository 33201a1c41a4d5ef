/*
 * Puts EL evaluation in front of GenerateDimensionBeansTag. It acts as the IterationTag the
 * container drives and forwards each lifecycle call to one wrapped instance. The var and
 * beanClassName attributes, and any String cube value, are stored as text in mIdToValue. A cube
 * given as any other object is coerced to atg.md.Cube and applied immediately. When the tag
 * starts, the stored text is evaluated against the saved page context and applied to the wrapped
 * tag before its own doStartTag runs. release forgets the stored text and page context before
 * releasing the wrapped tag.
 */
package atg.reporting.webchart.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.reporting.webchart.taglib.GenerateDimensionBeansTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * An EL-compatible wrapper for GenerateDimensionBeansTag
 * 
 */

public class GenerateDimensionBeansTagWrapper implements IterationTag, Serializable
{
  //-------------------------------------
  // Properties
  //-------------------------------------
    protected GenerateDimensionBeansTag mWrapped = _createWrapped ();
        
  //-------------------------------------
  // Wrapped method support
  //-------------------------------------
    protected GenerateDimensionBeansTag _createWrapped ()
    { return new GenerateDimensionBeansTag (); }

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
        // Order matters here: evaluating after delegation would start the wrapped tag without the
        // stored var, cube and beanClassName values.
        evaluateExpressions();
        return mWrapped.doStartTag (); 
    }
  
  //-------------------------------------
    public Tag getParent()
    { return mWrapped.getParent (); }
    
    /**
     * This field is transient, so a deserialized wrapper has no page context until the container
     * sets one.
     */
    transient PageContext mPageContext;
  
  //-------------------------------------
    public void release()
    {
        // Clearing mIdToValue here is what stops stored expressions from being applied again on
        // the handler's next use.
        initWrapper();
        mWrapped.release (); 
    }
   
  //-------------------------------------
    public void setPageContext(PageContext pageContext)
    {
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
     * Property id to unevaluated attribute text. Ids must match the cases in
     * evaluateExpressions: 1 var, 2 cube, 3 beanClassName.
     */
    HashMap mIdToValue;

    public void setVar (String var)
    {
        if (mIdToValue == null)
            mIdToValue = new HashMap ();
        mIdToValue.put (atg.core.util.NumberTable.getInteger(1), var);
    } // Property: var


    public void setCube (Object cube)
    throws JspException
    {
        // For example, a Cube passed directly is coerced and set at once, while the text "${cube}"
        // is stored under id 2 and turned into a Cube in doStartTag.
        if (!(cube instanceof String)) 
            mWrapped.setCube ((atg.md.Cube)ExpressionEvaluatorManager.coerce (cube, atg.md.Cube.class));
        else
        {
            if (mIdToValue == null)
                mIdToValue = new HashMap ();
            mIdToValue.put (atg.core.util.NumberTable.getInteger(2), cube);
        }
    } // Property: cube


    public void setBeanClassName (String beanClassName)
    {
        if (mIdToValue == null)
            mIdToValue = new HashMap ();
        // The class name is deferred like var, so even a literal name goes through the evaluator
        // before it reaches the wrapped tag.
        mIdToValue.put (atg.core.util.NumberTable.getInteger(3), beanClassName);
    } // Property: beanClassName

 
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
        // A null map means no attribute needed evaluation.
        if (mIdToValue == null) return;
        // HashMap iteration gives no fixed order among var, cube and beanClassName, so the wrapped
        // setters must not depend on being called in a given order.
        Iterator itrProp = mIdToValue.entrySet().iterator();
        while (itrProp.hasNext ())
        {
            Map.Entry entry = (Map.Entry)itrProp.next();
            // A key with no matching case is skipped silently.
            switch (((Integer)entry.getKey()).intValue())
            {
            
                case 1 :
                    mWrapped.setVar ((String) ExpressionEvaluatorManager.evaluate ("var", (String)entry.getValue(), String.class, this, pageContext));
                break; // mWrapped.setVar
        
                case 2 :
                    // Evaluated text is requested as atg.md.Cube before the cast and the setter
                    // call.
                    mWrapped.setCube ((atg.md.Cube) ExpressionEvaluatorManager.evaluate ("cube", (String)entry.getValue(), atg.md.Cube.class, this, pageContext));
                break; // mWrapped.setCube
        
                case 3 :
                    mWrapped.setBeanClassName ((java.lang.String) ExpressionEvaluatorManager.evaluate ("beanClassName", (String)entry.getValue(), java.lang.String.class, this, pageContext));
                break; // mWrapped.setBeanClassName
        
            }
        }
    }

  //-------------------------------------
  // Serialization
  //-------------------------------------
    private static final long serialVersionUID = 1L;

} // End of GenerateDimensionBeansTagWrapper
