package support.model;

/**
 * Base type of the style models a feature carries (parsed from JSON, parcelled between screens);
 * it adds no state of its own.
 */
public class BaseModel {
}
