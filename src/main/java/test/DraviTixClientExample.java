/*
 * Builds a sandbox client from the three static credential fields, fetches bank account
 * transaction 1 and prints the session ID the client reports afterwards.
 */
package test;

import com.dravitix.client.BaseCommerceClient;

public class DraviTixClientExample {
    public static String xs_username = "YOUR_USERNAME";
    public static String xs_password = "YOUR_PASSWORD";
    public static String xs_key = "YOUR_KEY";
    /**
     * Because the method is named main2, the JVM won't start here; it runs only when called
     * explicitly.
     */
    public static void main2(String[] args) throws Exception{          
        BaseCommerceClient client = new BaseCommerceClient(xs_username, xs_password, xs_key);
        client.setSandbox(true);
        
        
        client.getBankAccountTransaction(1);
        System.out.println(client.getLastSessionID());
    }
}
