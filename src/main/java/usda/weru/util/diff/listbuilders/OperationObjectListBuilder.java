/*
 * Compares two operations by rebuilding each one's actions as a tree and diffing the trees. The
 * operation node takes the operation names and gets a single child built from the two root
 * actions. Each action node lists its parameter values, then recurses into its child actions,
 * which are paired by identity.
 */
package usda.weru.util.diff.listbuilders;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import usda.weru.mcrew.Action;
import usda.weru.mcrew.OperationObject;
import usda.weru.mcrew.Parameter;
import usda.weru.util.diff.DiffEngine;
import usda.weru.util.diff.DiffNode;
import usda.weru.util.diff.IncomparableObjectsException;

public class OperationObjectListBuilder extends ObjectListBuilder
{
	@Override
	public DiffNode buildList(DiffEngine engine, Object a, Object b) throws IncomparableObjectsException
	{
        test(OperationObject.class, a, b);
        return applyExtras(buildList(engine, (OperationObject)a, (OperationObject)b));
	}
	
    public DiffNode buildList(DiffEngine engine, OperationObject opA, OperationObject opB)
    {
        DiffNode node = new DiffNode("Operation Object", opA, opB);
		
		if(opA != null)
			node.setA(opA.getOperationName());
		if(opB != null)
			node.setB(opB.getOperationName());
		
		if(opA != null && opB != null)
		{
			ActionWrapper rootActionA = this.buildActionTree(opA);
			ActionWrapper rootActionB = this.buildActionTree(opB);
			
			node.addChild(this.buildList(rootActionA, rootActionB));
	
            return node;
		}
		else
            return node;
    }
	
    
    /**
     * Either wrapper or its action may be null; that leaves the side's label unset and skips the
     * parameters and children.
     */
    private DiffNode buildList(ActionWrapper wrapperA, ActionWrapper wrapperB)
    {
        DiffNode node = new DiffNode("Action Object", wrapperA, wrapperB);
        
        Action actionA = null;
        Action actionB = null;
        if(wrapperA != null)
        {
	        actionA = wrapperA.getAction();
	        if(actionA != null)
	        	node.setA(actionA.getIdentity().toString() + " : " + actionA.getActionName());
        }
        if(wrapperB != null)
        {
        	actionB = wrapperB.getAction();
            if(actionB != null)
            	node.setB(actionB.getIdentity().toString() + " : " + actionB.getActionName());
        }
		
        if(actionA != null && actionB != null)
        {
        	// Only the parameter names of action A are walked, so a parameter that only action B
        	// has is not listed; a null parameter or value leaves that side null.
        	for(Object o : actionA.getParameterNames())
        	{
        		String parameter = (String)o;
        		Parameter parameterA = actionA.getParameter(parameter);
        		Parameter parameterB = actionB.getParameter(parameter);
        		String valueA = null;
        		String valueB = null;
        		if(parameterA != null && parameterA.getValue() != null)
        			valueA = parameterA.getValue().toString();
        		if(parameterB != null && parameterB.getValue() != null)
        			valueB = parameterB.getValue().toString();
        		// When both values parse as numbers they are stored as Double, so "1" and "1.0"
        		// both become 1.0; a parse failure, including a null value, falls back to the
        		// strings.
        		try
        		{
	        		double dA = Double.parseDouble(valueA);
	        		double dB = Double.parseDouble(valueB);
	        		node.addChild(parameter, Double.valueOf(dA), Double.valueOf(dB));
                }
        		catch(Exception e)
        		{
                	node.addChild(parameter, valueA, valueB);
        		}
        	}
        	        	
	        Object[][] listA = matchList(wrapperA);
	        Object[][] listB = matchList(wrapperB);
			
	        // Child actions pair by identity string; each pair, including one with a null side, is
	        // built recursively and added at once.
	        Object[] matches = match(listA, listB, false, true);
            for(Object o : matches)
            {
            	Object[] match = (Object[])o;
                ActionWrapper childA = (ActionWrapper)match[0];
                ActionWrapper childB = (ActionWrapper)match[1];
                node.addChild(buildList(childA, childB));
            }
            return node;
        }
		else
            return node;
    }
    
    /**
     * Walks the actions in order: an "O" action becomes the root, a "G" action becomes a child of
     * the root and the current group, and a "P" action is added under the latest group. Other
     * codes are skipped, so the tree has at most three levels.
     */
    private ActionWrapper buildActionTree(OperationObject op)
    {
        ActionWrapper root = null;
        ActionWrapper group = null;
        
        for (Iterator iterator = op.getAllActions().iterator(); iterator.hasNext();)
        {
            Action action = (Action) iterator.next();
            String code = action.getIdentity().code;
            if (code.equalsIgnoreCase("O"))
            {
                root = new ActionWrapper(action);
            }
            else if (code.equalsIgnoreCase("G"))
                group = root.add(action);
            else if (code.equalsIgnoreCase("P"))
                group.add(action);
        }
        
        return root;
    }
    
    /**
     * Rows hold the child wrapper at index 0 and its action identity string as the single key.
     */
    private Object[][] matchList(ActionWrapper wrapper)
    {
    	Object[][] temp = new Object[wrapper.size()][2];
    	for(int i=0; i<wrapper.size(); i++)
    	{
    		Action action = wrapper.get(i).getAction();
    		temp[i][0] = wrapper.get(i);
    		temp[i][1] = action.getIdentity().toString();
    	}
        
        return temp;
    }
    
	/**
	 * Tree node holding one action and its child wrappers in insertion order; iteration, size and
	 * get all refer to the children.
	 */
	public class ActionWrapper implements Iterable
	{
		
	    private List<ActionWrapper> c_children = new Vector<ActionWrapper>();
	    private Action c_action;
	
	    public ActionWrapper()
	    {
	    }
	    
	    public ActionWrapper(Action action)
	    {
	        this();
	        c_action = action;
	    }
	    
	    public ActionWrapper add(Action action)
	    {
	        ActionWrapper child = new ActionWrapper(action);
	        c_children.add(child);
	        return child;
	    }
	    
	    @Override
	    public Iterator iterator()
	    {
	        return c_children.iterator();
	    }
	    
	    public Action getAction()
	    {
	        return c_action;
	    }
	    
	    public int size()
	    {
	    	return c_children.size();
	    }
	    
	    public ActionWrapper get(int index)
	    {
	    	return c_children.get(index);
	    }
	}
}
