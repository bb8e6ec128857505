/*
 * Declares an empty class with no fields or methods.
 */
package rest;

public class restservice
{
}
