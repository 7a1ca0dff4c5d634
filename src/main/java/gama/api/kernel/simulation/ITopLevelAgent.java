/*
 * An object that can serve as a scope's root; it declares no members.
 */
package gama.api.kernel.simulation;

import gama.api.kernel.object.IObject;

public interface ITopLevelAgent extends IObject {}
