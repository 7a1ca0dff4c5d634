package gama.api.compilation.descriptions;

/** Identifies a definition, such as the one that owns a frame of persistent locals. */
public interface IDescription {}
