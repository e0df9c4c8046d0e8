package usda.weru.mcrew;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

/**
 * Contains all of the information for an action. This is a child of object.
 */
public class Action implements Cloneable {

  //Identity of this action
  private Identity mActionId;
  //Parameters contained in this action
  Hashtable<String, Parameter> mParameters;
  /**
   * Keeps insertion order, which sets the order getNode writes parameters in; mParameters alone
   * has no order.
   */
  Vector<String> mParameterNames;

  /**
   * Constructor when this action is being built internally. This routine is called when 
   * the client enters new values into the GUI.
   */
  public Action() {
    //Set object id to nothing
    //The object id is updated later when the parameter values for the action are entered
    mActionId = new Identity();

    //Initialize the parameter hash table and vector
    mParameters = new Hashtable<String, Parameter>();
    mParameterNames = new Vector<String>();
  }

  /**
   * Creates a new <code>Action</code> object based on the specified name and code.
   * 
   * @param pId the name of a specified action, such as Brush
   * @param pCode the code of a specified action
   */
  public Action(String pId, String pCode) {
	 //makes a mActionId object with the specified name and code
   mActionId = new Identity(pId, pCode);

    //Initialize the parameter hash table and vector
    mParameters = new Hashtable<String, Parameter>();
    mParameterNames = new Vector<String>();
  }

  /**
   * Constructor with 1 parameter to initialize mActionId. This routine is called when
   * an Operation is built, which is when a Crop is initialized.
   * @param pActionId Identity of the action.
   */
  public Action(Identity pActionId) {
    //Set object id
    mActionId = pActionId;

    //Initialize the parameter hash table and vector
    mParameters = new Hashtable<String, Parameter>();
    mParameterNames = new Vector<String>();
  }

  /**
   * Constructor with 2 parameters to initialize mActionId and a Parameter. This routine is
   * called when an Operation is built, which is when a Crop is initialized.
   * @param pActionId Identity of the action.
   * @param pParameter Parameter belonging to the action.
   */
  public Action(Identity pActionId, Parameter pParameter) {
    //Set object id
    mActionId = pActionId;

    //Initialize the parameter hash table and vector
    mParameters = new Hashtable<String, Parameter>();
    // pParameter must not be null; its name keys both the table and the list.
    mParameters.put(pParameter.getName(), pParameter);
    mParameterNames = new Vector<String>();
    mParameterNames.add(pParameter.getName());
  }


  /**
   * Adds a parameter into hashtable and list of parameter names.
   * @param pParameter the parameter to add in.
   */
  public void addParameter(Parameter pParameter) {
    //intialize hash table if it hasn't been initialized
    if (mParameters == null) {
      mParameters = new Hashtable<String, Parameter>();
    }

    //add the parameter into the table and into the list of parameter names
    mParameters.put(pParameter.getName(), pParameter);
    // A repeated name replaces the table entry but is appended to the list again.
    mParameterNames.add(pParameter.getName());
  }

  /**
   * Sets the value of a parameter. This routine is called when the client
   * changes a parameter value using GUI.
   */
  public void changeParameterValue(String pName, String pValue) {
    if (mParameters != null) {
      // A new Parameter object replaces the old one; mParameterNames is untouched, so the
      // parameter keeps its written position.
      mParameters.remove(pName);
      Parameter parameter = new Parameter();
      parameter.initialize(pName, pValue);
      mParameters.put(pName, parameter);
    }
  }

  /**
   * Replaces all parameter values for an action with the matching parameter values in pCrop.
   * @param pCrop Crop object
   */
  public void changeAllParameterValues(CropObject pCrop) {
    if (mParameters != null) {
      Parameter newParameter;
      Parameter oldParameter;
      // Matches on each existing parameter's "paramname" value; parameters with no match in pCrop
      // keep their values, and values change in place on the existing objects.
      for (Enumeration e = mParameters.elements(); e.hasMoreElements();) {
        //get parameter from this action
        oldParameter = (Parameter) e.nextElement();
        //search for new parameter with same name
        newParameter = pCrop.getParameter(oldParameter.get("paramname"));
        //if it is found then replace old parameter value with new one
        if (newParameter != null) {
          oldParameter.changeValue(newParameter);
        }
      }
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final Action other = (Action) obj;
    // Each field is compared null-safely; list equality is positional, so the same parameters in
    // another order are not equal.
    if (this.mActionId != other.mActionId && (this.mActionId == null || !this.mActionId.equals(other.mActionId))) {
      return false;
    }
    if (this.mParameters != other.mParameters && (this.mParameters == null || !this.mParameters.equals(other.mParameters))) {
      return false;
    }
    if (this.mParameterNames != other.mParameterNames && (this.mParameterNames == null || !this.mParameterNames.equals(other.mParameterNames))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 7;
    // Only the identity is hashed, which stays consistent with equals because equal actions always
    // have equal identities.
    hash = 19 * hash + (this.mActionId != null ? this.mActionId.hashCode() : 0);
    return hash;
  }

  /**
   * Initialize the object based on action element in the file.
   * @param pNode grid node.
   */
  public void initialize(Node pNode) {
    //Find the WE_Action that contains this GE_Action
    DocumentTraversal traversable;
    // A Document has no owner document, so pNode is then itself the traversal source.
    if (pNode.getOwnerDocument() == null) {
      traversable = (DocumentTraversal) pNode;
    } else {
      traversable = (DocumentTraversal) pNode.getOwnerDocument();
    }
    //create a Tree Walker
    TreeWalker walker = traversable.createTreeWalker(pNode, NodeFilter.SHOW_ALL, null, false);
    //First child should be the node for the grid type
    for (Node nodeChild = walker.firstChild(); nodeChild != null; nodeChild = walker.nextSibling()) {
      //Get this node's name
      String nodeChildName = nodeChild.getNodeName();
      // Inside identity, the first child is read as the code and the next as the name, so that
      // order matters in the file.
      if (nodeChildName.equals("identity")) {
        //Get the node with the Code
        Node code = walker.firstChild();
        //Get the text data on this node
        String codeValue = XMLDoc.getTextData(code);
        //Go to the next sibling for the Name
        Node id = walker.nextSibling();
        //Get the text data on this node
        String idValue = XMLDoc.getTextData(id);
        //Create the Identity object and set into the Action object
        mActionId = new Identity(idValue, codeValue);
        // Steps the walker back up so nextSibling continues among pNode's children.
        walker.parentNode();
      } else if (nodeChildName.equals("param")) {
        //Create the parameter object
        Parameter parameter = new Parameter();
        //Initialize the parameter object
        parameter.initialize(nodeChild);
        //Add the parameter into the object
        addParameter(parameter);
      }
    }
  }

  /**
   *  Initialize the object from manbase.dat file.
   *  @param pDataLine the corresponding data line in manbase.dat file
   *  @param pLineNum the line number in the file of the data for this instance
   */
  public void initialize(String pDataLine, int pLineNum) {
    // StringTokenizer treats runs of spaces as one separator and returns no empty tokens.
    String delimeter = " ";

    //Get the format for this object from man file
    Vector paramFormatLine = ConfigData.getManFileFormat(mActionId, pLineNum);
    //If the format is null, then an error occurred
    if (paramFormatLine == null) {
      // No format means nothing is added, without any report.
      return;
    }

    //Get the number of parameters for this data line from the format data line
    int numParams = paramFormatLine.size();

    //If the number of parameters is only 1 then don't parse the data line
    if (numParams == 1) {
      //Get the parameter name from the format line
      String paramName = (String) paramFormatLine.get(0);
      //Create a new parameter object and set into the CropObject
      Parameter parameter = new Parameter(paramName, pDataLine);
      addParameter(parameter);
    } else {
      //initialize counters
      int paramCount = 0;
      //Create tokenizer for the data line
      StringTokenizer tokenizer = new StringTokenizer(pDataLine, delimeter);

      //While this data contains more parameter values
      while (tokenizer.hasMoreElements()) {
        //Get the next token value
        String token = tokenizer.nextToken();
        // Vector.get throws ArrayIndexOutOfBoundsException for tokens beyond the format; each such
        // token is printed and dropped. Fewer tokens leave the trailing format names unset.
        try {
          //Get the parameter name from the format line
          String paramName = (String) paramFormatLine.get(paramCount++);
          //Create a new parameter object and set into the CropObject
          Parameter parameter = new Parameter(paramName, token);
          addParameter(parameter);
        } catch (ArrayIndexOutOfBoundsException e) {
          //Report errors with parsing the man file and continue
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Returns the Identity of this action.
   * @return the Identity of this action.
   */
  public Identity getIdentity() {
    return mActionId;
  }

  /**
   * Returns a vector of parameter names contained in this action.
   * @return a vector of parameter names contained in this action.
   */
  public Vector getParameterNames() {
    return mParameterNames;
  }

  /**
   * Returns the parameter of this action for the specified name.
   * @param pName the name of the specified parameter
   * @return The parameter of interest, or null if no such parameter exists.
   */
  public Parameter getParameter(String pName) {
    if (mParameters != null) {
      return mParameters.get(pName);
    } else {
      return null;
    }
  }

  /**
   * Returns the operation name for this operation.
   * @return String operation name.
   */
  public String getActionName() {
    //Get the operation meta object
    String actionName = null;
    // Null when no meta exists for this identity.
    ActionMeta actionMeta = ConfigData.getObjectMeta("operation").getActionMeta(mActionId);
    if (actionMeta != null) {
      actionName = actionMeta.getActionName();
    }
    return actionName;
  }

  /**
   * Returns boolean value of if the action is a Crop.
   * @return boolean value
   */
  public boolean isCrop() {
    return mActionId.equals(new Identity(3, "G"));
  }

  /**
   * Returns boolean value of if the action is an Operation.
   * @return boolean value
   */
  public boolean isOperation() {
    if (mActionId.code.equals("O")) {
      return true;
    }
    return false;
  }

  /**
   * Returns the data value of the parameter with the specified name. 
   * @param pParamName the name of the specified parameter
   * @return the data value of the parameter
   */
  public String get(String pParamName) {
    //Only return something if the hash table is not null
    if (mParameters != null) {
      //Get the parameter with the specified parameter name
      Parameter parameter = mParameters.get(pParamName);
      if (parameter != null) {
        //Return the value of that parameter
        return parameter.get("value");
      }
    }
    return null;
  }

  /**
   * Writes this action into a DOM node.
   * @param doc Node for this action by using the XML file.
   * @return node returned for this action.
   */
  public Node getNode(Document doc) {
    //Create the actionvalue node for this GE_Action
    Node actionvalueNode = doc.createElement("actionvalue");
    //Add the identity node to the actionvalue node
    Node identityNode = mActionId.getNode(doc);
    actionvalueNode.appendChild(identityNode);
    //Add the parameter nodes to the actionvalue node
    for (int i = 0; i < mParameterNames.size(); i++) {
      //Get the next parameter name from the list
      String paramName = mParameterNames.get(i);
      //Get the parameter object for this parameter name
      Parameter parameter = mParameters.get(paramName);
      //Add this parameter node to the GE_Action
      Node paramNode = parameter.getNode(doc);
      actionvalueNode.appendChild(paramNode);
    }
    return actionvalueNode;
  }

  /**
   * Shallow clones this action and makes a deep copy of its parameters
   * and parameter names.
   * @return the cloned action
   */
  public Object clone() {
    try {
      // The copy shares mActionId with the original; only the table, its Parameters and the name
      // list are new.
      Action copy = (Action) super.clone();

      //Clone the parameters table and values
      copy.mParameters = new Hashtable<String, Parameter>();
      for (Enumeration e = mParameters.keys(); e.hasMoreElements();) {
        String key = (String) e.nextElement();
        Parameter parameter = mParameters.get(key);
        Parameter parameterCopy = (Parameter) parameter.clone();
        copy.mParameters.put(key, parameterCopy);
      }

      //Clone the parameter name vector
      copy.mParameterNames = new Vector<String>();
      for (Enumeration e = mParameterNames.elements(); e.hasMoreElements();) {
        String paramName = (String) e.nextElement();
        copy.mParameterNames.add(paramName);
      }

      return copy;
    } catch (CloneNotSupportedException e) {
      // Not reached in practice, since Action implements Cloneable.
      return null;
    }
  }

  /**
   * Compares the parameter list from the config data to the parameter list
   * in this action.
   * @return a list of invalid parameter names or null if everything matches
   */
  public Vector checkParameterConsistency() {
    Vector<String> invalidParams = null;
    
    //Get the config data for this action
    ActionMeta actionMeta = ConfigData.getObjectMeta("operation").getActionMeta(mActionId);
    if(actionMeta == null) {
      return null;
    }

    Vector metaParameters = actionMeta.getParameterNames();

    // With the same names in the same order, null is returned at once.
    if(metaParameters.equals(mParameterNames)) {
      return null;
    }

    String metaParamName;
    String existingParamName;
    int metaSize = metaParameters.size();
    // E.g. meta [a, b, c] against [a, c]: position 1 gives b, and position 2 is past the end and
    // skipped, so the result is [b].
    for(int i=0; i<metaSize; i++) {
      try {
        metaParamName = (String)metaParameters.get(i);
        existingParamName = mParameterNames.get(i);
        if(!metaParamName.equals(existingParamName)) {
          if(invalidParams == null) {
            invalidParams = new Vector<String>();
          }
          invalidParams.add(metaParamName);
        }
      } catch(ArrayIndexOutOfBoundsException e) {
        //Ignore this error because we should have already accounted for
        //the difference between the number of parameters
      }
    }
    return invalidParams;
  }
}
