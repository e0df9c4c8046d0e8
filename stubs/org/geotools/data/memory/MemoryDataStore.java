// Stand-in for GeoTools org.geotools.data.memory.MemoryDataStore: an in-memory feature store; only
// created empty.
package org.geotools.data.memory;

public class MemoryDataStore {
}
