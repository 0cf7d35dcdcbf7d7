/*
 * Supplies the request body text that HttpPostRequest.postData sends by POST.
 */
package unnamed;

interface PostBodyProvider {

    String getPostBody();
}
