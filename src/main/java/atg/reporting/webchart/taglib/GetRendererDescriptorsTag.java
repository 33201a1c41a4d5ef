/*
 * Supplies a JSP collection tag with the renderer descriptors of one chart. The chart is set as a
 * tag property. getItems asks the object returned by ChartTagSupport.instance() for that chart's
 * renderer descriptors and hands the result to CollectionTagSupport. The nested TEI supplies the
 * tag name that the base TEI works with.
 */
package atg.reporting.webchart.taglib;

import atg.reporting.webchart.Chart;
import atg.reporting.webchart.ChartException;
import atg.reporting.webchart.ChartTagSupport;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.CollectionTagSupport;

import java.util.Collection;

public class GetRendererDescriptorsTag
  extends CollectionTagSupport
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetRendererDescriptorsTag.java#2 $$Change: 651448 $";

  //-------------------------------------
  /*
   * Member variables
   */

  protected Chart mChart = null;

  //-------------------------------------
  /*
   * Property accessor methods
   */

  public Chart getChart ()
  { return mChart; }

  public void setChart (Chart pChart)
  { mChart = pChart; }

  //-------------------------------------
  @Override
  public void release ()
  {
    // The superclass state is released first, and then the chart reference is dropped, so the
    // handler keeps no chart after release.
    super.release();

    setChart (null);
  }

  //-------------------------------------
  protected Collection getItems ()
    throws ContainerJspException
  {
    // The descriptor collection comes straight from ChartTagSupport, with no copying or filtering
    // here.
    try
    { return ChartTagSupport.instance().getRendererDescriptors (getChart()); }

    catch (ChartException ce)
    {
      // A chart failure surfaces as a ChartTagException that carries a resource key and the
      // original exception.
      throw new ChartTagException (
        "tagResources.GetAllChartDescriptorsTag.ChartException",
        ce
      );
    }
  }

  //=====================================================================
  public static class TEI
    extends CollectionTagSupport.TEI
  {
    //-------------------------------------
    public static final String CLASS_VERSION =
      "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GetRendererDescriptorsTag.java#2 $$Change: 651448 $";

    //-------------------------------------
    protected String getTagName ()
    { return "getRendererDescriptors"; }
  } // end of nested class
}
