package atg.reporting.webchart.taglib;

import atg.md.Cube;
import atg.reporting.webchart.ChartTagSupport;
import atg.servlet.jsp.ContainerJspException;

/**
 * Generates a collection of beans from a given cube's member info.
 *
 * <p>Configuration</p>
 * <pre>
 * &lt;generateDimensionBeansTag cube="cubeName" className="className" var="varName" index="idx"&gt;
 *  (inner tags / body)
 * &lt;/generateDimensionBeansTag&gt;
 * </pre>
 * <p>Attributes</p>
 * <table>
 * <tr><td>Name</td><td>Required?</td><td>RT Expr?</td><td>RT Type</td><td>Bean Type</td><td>Description</td></tr>
 * <tr><td>className</td><td>true</td><td>true</td><td>String</td><td>String</td><td>the class name to use for the generated beans</td></tr>
 * <tr><td>cube</td><td>true</td><td>true</td><td>Cube</td><td>Cube</td><td>a cube object</td></tr>
 * <tr><td>index</td><td>false</td><td>true</td><td>String</td><td>String</td><td>index value.</td></tr>
 * <tr><td>var</td><td>false</td><td>true</td><td>String</td><td>String</td><td>process variable.</td></tr>
 * </table>
 *
 */
public class GenerateDimensionBeansTag extends atg.web.tagsupport.CollectionTagSupport {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GenerateDimensionBeansTag.java#2 $$Change: 651448 $";

  //-------------------------------------
  // Property values.
  //-------------------------------------
  /** Property address=cube **/
  private Cube mCube;
  /**
   * This is the cube whose member info drives bean generation. It is passed through without a
   * check.
   */
  public Cube getCube() {
    return mCube;
  } // getCube()

  public void setCube(Cube pCube) {
    mCube = pCube;
  } // setCube()

  //-------------------------------------
  /** Property address=className **/
  private String mBeanClassName;
  /**
   * This holds the value of the className attribute, even though the accessor is named
   * beanClassName.
   */
  public String getBeanClassName() {
    return mBeanClassName;
  } // getBeanClassName()

  /**
   * The name is passed on as a string. Loading the class and creating instances happen in the cube
   * utilities.
   */
  public void setBeanClassName(String pBeanClassName) {
    mBeanClassName = pBeanClassName;
  } // setBeanClassName()

  //-------------------------------------
  /**
   * Query a Cube for its members collection and create a bean for each member.
   *
   * @return a java.util.Collection of bean objects (of type className)
   * @exception ContainerJspException if an error occurs.
   * @see atg.servlet.jsp.ContainerJspException
   **/
	protected java.util.Collection getItems() throws ContainerJspException {
    try {
    	// Both values go straight to the cube utilities. The size of the returned collection,
    	// including an empty one, decides how often CollectionTagSupport runs the body.
    	return ChartTagSupport.instance().getCubeUtils().generateBeans(getCube(), getBeanClassName());
    }
    
    catch(atg.reporting.webchart.ChartException e) {
      // Only ChartException is converted to a localized ChartTagException. Runtime exceptions pass
      // through unchanged.
      throw new ChartTagException("tagResources.GenerateDimensionBeanTag.ChartException", e);
    }

  } // getItems()

  //-------------------------------------
  //-------------------------------------

  /** The TagExtraInfo class used by the tag system to retrieve the type of variable to create. **/
  public static class TEI extends atg.web.tagsupport.CollectionTagSupport.TEI {
  //-------------------------------------

    /** Class version string **/
    public static final String CLASS_VERSION = "$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/GenerateDimensionBeansTag.java#2 $$Change: 651448 $";

    //-------------------------------------
    /** 
     * The TagExtraInfo class used by the tag system to retrieve the type of variable to create.
     **/
    public TEI() { }

    //---------------------------------------------------------------------------
    // method: getTagName
    //---------------------------------------------------------------------------

    /**
     * Returns the name of the tag that this TagExtraInfo class represents
     *
     * @return string name of the tag.
     **/

    protected String getTagName () {
      // This is the tag name this TagExtraInfo reports.
      return "generateDimensionBeans";
    } // getTagName ()

  } // class: TEI

} // class: GenerateDimensionBeansTag
