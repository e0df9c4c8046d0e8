/*
 * Compares two run files key by key. The node is labelled with each file's name, and when both
 * files are present every key found in either one becomes a child holding its two values.
 */
package usda.weru.util.diff.listbuilders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import usda.weru.util.diff.DiffEngine;
import usda.weru.util.diff.DiffNode;
import usda.weru.util.diff.IncomparableObjectsException;
import usda.weru.util.diff.ListBuilder;
import usda.weru.weps.RunFileData;

public class RunFileDataListBuilder extends ObjectListBuilder implements ListBuilder
{
	@Override
	public DiffNode buildList(DiffEngine engine, Object a, Object b) throws IncomparableObjectsException
	{
        test(RunFileData.class, a, b);
        return applyExtras(buildList(engine, (RunFileData)a, (RunFileData)b));
	}
	
    private DiffNode buildList(DiffEngine engine, RunFileData runA, RunFileData runB) throws IncomparableObjectsException
    {
        DiffNode node = new DiffNode("Run File Data", runA, runB);

		if(runA != null)
			node.setA(runA.fileObject.getName());
		if(runB != null)
			node.setB(runB.fileObject.getName());
        
        if(runA == null || runB == null)
        	return node;

        // Keys are merged without duplicates and sorted, so A with {b, a} and B with {c, a} give
        // children a, b, c, each read from both sides.
        List<String> keys = new ArrayList<String>();
        keys.addAll(runA.keySet());
        for(String key : runB.keySet())
        	if(!keys.contains(key))
        		keys.add(key);
        Collections.sort(keys);
        
        for(String key : keys)
        {
            Object valueA = runA.getData(key);
            Object valueB = runB.getData(key);
            
            node.addChild(key, valueA, valueB);
        }        
        
        return node;
    }
}
