/*
 * Wraps a failure in a resource-bundle message id plus format arguments, and turns them into
 * readable text only when getMessage is called. All instances share one bundle, loaded once when
 * the class initializes. The tags in this package wrap chart, editor and servlet errors in this
 * type.
 */
package atg.reporting.webchart.taglib;

import atg.core.util.ResourceUtils;

import java.util.ResourceBundle;

/**
 * Generic Exception for tag lib processing.
 *
 */
public
class ChartTagException extends atg.servlet.jsp.ContainerJspException {

	//-------------------------------------
	// Class version string
	//-------------------------------------
	
	public static String CLASS_VERSION =
	"$Id: //application/CAF/version/10.0.3/src/taglibs/webchart/classes/atg/reporting/webchart/taglib/ChartTagException.java#2 $$Change: 651448 $";
	
	
  //-------------------------------------
  // Constants
  //-------------------------------------
  private static final String MY_RESOURCE_NAME = "atg.reporting.webchart.taglib.TagResources";
  /**
   * Loaded once at class initialization using the licensed default locale; if the bundle cannot be
   * found, the class fails to initialize.
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, atg.service.dynamo.LangLicense.getLicensedDefault());

  //-------------------------------------
  // Instance members
  //-------------------------------------
  private String mMsgId;
  private Object[] mArgs;

  //-------------------------------------
  // Constructor(s)
  //-------------------------------------
  public ChartTagException(String pMsgId,
                             Throwable pSourceException) {
    // Uses an empty argument array rather than null, so getArgs returns an array for messages that
    // take no arguments.
    this(pMsgId, new Object[0], pSourceException);
  } // ()

  public ChartTagException(String pMsgId, Object[] pArgs,
                             Throwable pSourceException) {
    // The superclass receives the raw message id; the getMessage override below replaces it with
    // localized text.
    super(pMsgId, pSourceException);
    mMsgId = pMsgId;
    mArgs = pArgs;
  } // ()

  //-------------------------------------
  // Accessor(s)
  //-------------------------------------
  public String getMsgId() { return mMsgId; }
  public Object[] getArgs() { return mArgs; }

  //-------------------------------------
  /**
   * Gets the message associated with this Exception that will be localized.
   *
   * @return the localized message.
   */
  @Override
  public String getMessage() {
    // Looks the id up and formats it with getArgs on every call.
    return ResourceUtils.getMsgResource(getMsgId(), MY_RESOURCE_NAME, sResourceBundle, getArgs());
  } // getMessage()

}
