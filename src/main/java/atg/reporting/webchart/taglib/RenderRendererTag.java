/*
 * Renders a chart renderer into the current JSP page. doStartTag hands the page context and the
 * renderer descriptor property to the object returned by ChartTagSupport.instance() and then lets
 * the body run. release clears the descriptor.
 */
package atg.reporting.webchart.taglib;

import atg.reporting.webchart.ChartException;
import atg.reporting.webchart.ChartTagSupport;
import atg.reporting.webchart.RendererDescriptor;
import atg.reporting.webchart.renderer.RendererException;
import atg.servlet.jsp.IOContainerJspException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class RenderRendererTag
  extends TagSupport
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/RenderRendererTag.java#2 $$Change: 651448 $";

  //-------------------------------------
  /*
   * Member variables
   */

  protected RendererDescriptor mRendererDescriptor = null;

  //-------------------------------------
  /*
   * Property accessor methods
   */

  public RendererDescriptor getRendererDescriptor ()
  { return mRendererDescriptor; }

  public void setRendererDescriptor (RendererDescriptor pRendererDescriptor)
  { mRendererDescriptor = pRendererDescriptor; }

  //-------------------------------------
  @Override
  public void release ()
  {
    super.release();

    // The descriptor is dropped on release so the handler holds no reference to it afterward.
    setRendererDescriptor (null);
  }

  //-------------------------------------
  public int doStartTag ()
    throws JspException
  {
    try
    {
      // The body is included only after renderRenderer returns, so rendering comes before body
      // evaluation.
      ChartTagSupport.instance().renderRenderer (pageContext, getRendererDescriptor());
      return EVAL_BODY_INCLUDE;
    }
    catch (RendererException re)
    {
      // Renderer, chart and servlet failures are each turned into a ChartTagException with a
      // distinct resource key, and the caught exception stays attached.
      throw new ChartTagException (
        "tagResources.GetAllChartDescriptorsTag.RendererException",
        re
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
      // I/O failures skip that scheme and become an IOContainerJspException around the original
      // exception.
      throw new IOContainerJspException(ioe);
    }
  }
}
