/*
 * Empty abstract base class with no members or behavior.
 */
package ext.model

abstract class AbstractModel {

}
