/*
 * Marker interface for any object or agent; it declares no members.
 */
package gama.api.kernel.object;

public interface IObject {}
