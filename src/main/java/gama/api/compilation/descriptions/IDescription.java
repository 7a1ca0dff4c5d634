/*
 * Empty marker interface for a definition; it declares no members.
 */
package gama.api.compilation.descriptions;

public interface IDescription {}
