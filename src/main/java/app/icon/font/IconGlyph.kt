/*
 * Declares IconGlyph as an empty interface with no members to implement.
 */
package app.icon.font

interface IconGlyph
