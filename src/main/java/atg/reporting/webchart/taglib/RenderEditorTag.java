/*
 * Renders a chart editor into the current JSP page. The editor descriptor is set as a tag
 * property. doStartTag passes it, with the page context, to the object returned by
 * ChartTagSupport.instance() and then lets the tag body run. release clears the descriptor.
 */
package atg.reporting.webchart.taglib;

import atg.reporting.webchart.ChartException;
import atg.reporting.webchart.ChartTagSupport;
import atg.reporting.webchart.EditorDescriptor;
import atg.reporting.webchart.editor.EditorException;
import atg.servlet.jsp.IOContainerJspException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class RenderEditorTag
  extends TagSupport
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/RenderEditorTag.java#2 $$Change: 651448 $";

  //-------------------------------------
  /*
   * Member variables
   */

  protected EditorDescriptor mEditorDescriptor = null;

  //-------------------------------------
  /*
   * Property accessor methods
   */

  public EditorDescriptor getEditorDescriptor ()
  { return mEditorDescriptor; }

  public void setEditorDescriptor (EditorDescriptor pEditorDescriptor)
  { mEditorDescriptor = pEditorDescriptor; }

  //-------------------------------------
  @Override
  public void release ()
  {
    super.release();

    // Dropping the descriptor on release keeps the handler from holding it afterward.
    setEditorDescriptor (null);
  }

  //-------------------------------------
  public int doStartTag ()
    throws JspException
  {
    try
    {
      ChartTagSupport.instance().renderEditor (pageContext, getEditorDescriptor());
      // EVAL_BODY_INCLUDE is returned only after renderEditor completes, so the editor is rendered
      // before the body is evaluated.
      return EVAL_BODY_INCLUDE;
    }
    catch (EditorException ee)
    {
      // Editor, chart and servlet failures each become a ChartTagException with its own resource
      // key, with the caught exception attached.
      throw new ChartTagException (
        "tagResources.GetAllChartDescriptorsTag.EditorException",
        ee
      );
    }
    catch (ChartException ce)
    {
      throw new ChartTagException (
        "tagResources.GetAllChartDescriptorsTag.ChartException",
        ce
      );
    }
    catch (ServletException se)
    {
      throw new ChartTagException (
        "tagResources.GetAllChartDescriptorsTag.ServletException",
        se
      );
    }
    catch (IOException ioe)
    {
      // I/O failures take a separate path and are wrapped in IOContainerJspException.
      throw new IOContainerJspException(ioe);
    }
  }
}
