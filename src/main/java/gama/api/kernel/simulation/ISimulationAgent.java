/*
 * A top-level agent that represents a simulation; it adds no members.
 */
package gama.api.kernel.simulation;

public interface ISimulationAgent extends ITopLevelAgent {}
