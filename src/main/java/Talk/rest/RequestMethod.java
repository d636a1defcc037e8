package Talk.rest;

/**
 * How JsonRest sends its parameters: GET in the query, POST as a form body, POST_FILE as
 * multipart/form-data with the file part.
 */
public enum RequestMethod {
	GET, POST, POST_FILE
}
