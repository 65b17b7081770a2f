/*
 * Calls a remote order service over XML for five operations: identity check, quota check, order
 * placement, order cancellation and invoice QR-code lookup. Each public static method builds a
 * request document by string concatenation and logs it through CLog. It then sends the request
 * with a new DefaultBaozunClient and a fixed method name, parses the XML reply with DOM, and turns
 * a few text fields into a String map. The methods share no state beyond constants and the logger,
 * so they can be called in any order. Any exception is caught and reported in the map rather than
 * thrown. A main method parses a hard-coded sample reply and prints its fields.
 */
package com.bririren.epbposcustom.sa;

import com.baozun.hub.api.BaozunClient;
import com.baozun.hub.api.DefaultBaozunClient;
import com.bririren.epbposcustom.beans.BaozunOrderItem;
import com.bririren.epbposcustom.utls.CLog;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BaozunApi {
    
    private static final Log LOG = LogFactory.getLog(BaozunApi.class);
    private static final String EMPTY = "";
    private static final String UTF8 = "UTF-8";
    private static final int MS_TIMEOUT = 10000;
    private static final String OK = "OK";
    private static final String FAIL = "Fail";
    private static final String TIMEOUT = "Timeout";
    /**
     * Keys of the returned maps. msgId holds OK on success. On failure it holds Fail, except when
     * the QR-code call gets a non-success status, where it holds the service error code. msg holds
     * the failure text.
     */
    private static final String MSG_ID = "msgId";
    private static final String MSG = "msg";
    private static final boolean debug = false;

    /*
     * identityCheck
     * S201
     */
    public static  Map<String, String> identityCheck(String url, String appKey, String secretKey, String orderIdentityCode, String appleId) {
        // Always returned, never null: the success branch, the failure branch and the catch block
        // all fill it, so callers can read msgId without a null check.
        final Map<String, String> returnMap = new HashMap<>();
        try{
            CLog.fLogToFile("baozun","******Call S201******");
            // Arguments go into the element text exactly as given; Java string concatenation turns
            // a null argument into the text null inside the tag.
            final String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
                "<identityCheck>\n" +
                "<sourceMarkCode>route_eai</sourceMarkCode>\n" +
                "<orderIdentityCode>" + orderIdentityCode + "</orderIdentityCode>\n" +
                "<appleId>" + appleId + "</appleId>\n" +
                "</identityCheck>";
            CLog.fLogToFile("baozun",xmlRequest);
            final String methodName = "identity_check";
            // A new client is built on every call from the caller's url and credentials; execute
            // sends the XML under the given method name and returns the raw reply text that is
            // parsed below.
            final BaozunClient  baozunClient = new DefaultBaozunClient(url, appKey, secretKey);
            final String xmlRespone = baozunClient.execute(xmlRequest, methodName);
            CLog.fLogToFile("baozun","xmlRespone:" + xmlRespone);

            // The reply string is wrapped in a reader so the DOM parser can consume it without any
            // file or stream.
            StringReader stringReader = new StringReader(xmlRespone);
            InputSource is = new InputSource(stringReader);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // reject DOCTYPE declarations in the response
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // With the DOCTYPE feature set above, a reply that declares a DOCTYPE makes parse
            // throw, which lands in the catch block and yields Fail.
            Document doc = db.parse(is);
            String response = "";
            final String status = "";
            String errorCode = "";
            String errorMsg = "";
            Element rootElement = doc.getDocumentElement();
            // getElementsByTagName searches only the descendants of the root, never the root
            // itself. In a reply like the sample in main, where the root is also named response,
            // item(0) is the inner response element whose text is 1.
            NodeList responseNodeList = rootElement.getElementsByTagName("response");
            // Each of these guards covers a missing element and an empty element, which has no
            // first child. In either case the local keeps its empty-string default instead of
            // throwing.
            if(responseNodeList != null && responseNodeList.item(0) != null && responseNodeList.item(0).getFirstChild() != null) {
                response = responseNodeList.item(0).getFirstChild().getNodeValue();
            }
            NodeList errorCodeNodeList = rootElement.getElementsByTagName("errorCode");
            if(errorCodeNodeList != null && errorCodeNodeList.item(0) != null && errorCodeNodeList.item(0).getFirstChild() != null) {
                errorCode = errorCodeNodeList.item(0).getFirstChild().getNodeValue();
            }
            NodeList errorMsgNodeList = rootElement.getElementsByTagName("errorMsg");
            if(errorMsgNodeList != null && errorMsgNodeList.item(0) != null && errorMsgNodeList.item(0).getFirstChild() != null) {
                errorMsg = errorMsgNodeList.item(0).getFirstChild().getNodeValue();
            }
        
            CLog.fLogToFile("baozun","response:" + response);
            // Success needs the exact text 1. A value such as " 1" with padding, or 0, or a
            // missing element leaving "", all take the failure branch.
            if("1".equals(response)) {
                returnMap.put(MSG_ID, OK);
            } else {
                returnMap.put(MSG_ID, FAIL);
                // status is fixed to the empty string here, so msg is a space followed by
                // errorMsg; with errorMsg X the result is " X", and with no errorMsg it is a
                // single space.
                returnMap.put(MSG, status + " " + errorMsg);
            }
        } catch(Exception ex){
            LOG.error("Failed to identityCheck", ex);
            CLog.fLogToFile("baozun","Failed to identityCheck:" + ex);
            returnMap.put(MSG_ID, FAIL);
            returnMap.put(MSG, "Failed to identityCheck:" + ex);
        }
        return returnMap;
    }
    
    /*
     * quotaCheck
     * S202
     */
    public static  Map<String, String> quotaCheck(String url, String appKey, String secretKey, String orderIdentityCode, String appleId, String campaignNo, String mpn, String upc) {
        // Same request, send and parse flow as identityCheck, but the request also carries
        // campaign, mpn and upc, and the reply may hold a quota count.
        final Map<String, String> returnMap = new HashMap<>();
        try{
            CLog.fLogToFile("baozun","******Call S202******");
            // Request arguments are inserted verbatim, the same way as in identityCheck.
            final String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
                "<quotaCheck>\n" +
                "<sourceMarkCode>route_eai</sourceMarkCode>\n" +
                "<orderIdentityCode>" + orderIdentityCode + "</orderIdentityCode>\n" +
                "<appleId>" + appleId + "</appleId>\n" +
                "<campaignNo>" + campaignNo + "</campaignNo>\n" +
                "<mpn>" + mpn + "</mpn>\n" +
                "<upc>" + upc + "</upc>\n" +
                "</quotaCheck>";
            CLog.fLogToFile("baozun",xmlRequest);
            final String methodName = "quota_check";
            final BaozunClient  baozunClient = new DefaultBaozunClient(url, appKey, secretKey);
            final String xmlRespone = baozunClient.execute(xmlRequest, methodName);
            CLog.fLogToFile("baozun","xmlRespone:" + xmlRespone);
            StringReader stringReader = new StringReader(xmlRespone);
            InputSource is = new InputSource(stringReader);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // reject DOCTYPE declarations in the response
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            String response = "";
            String errorCode = "";
            String errorMsg = "";
            Element rootElement = doc.getDocumentElement();
            NodeList responseNodeList = rootElement.getElementsByTagName("response");
            if(responseNodeList != null && responseNodeList.item(0) != null && responseNodeList.item(0).getFirstChild() != null) {
                response = responseNodeList.item(0).getFirstChild().getNodeValue();
            }
            NodeList errorCodeNodeList = rootElement.getElementsByTagName("errorCode");
            if(errorCodeNodeList != null && errorCodeNodeList.item(0) != null && errorCodeNodeList.item(0).getFirstChild() != null) {
                errorCode = errorCodeNodeList.item(0).getFirstChild().getNodeValue();
            }
            NodeList errorMsgNodeList = rootElement.getElementsByTagName("errorMsg");
            if(errorMsgNodeList != null && errorMsgNodeList.item(0) != null && errorMsgNodeList.item(0).getFirstChild() != null) {
                errorMsg = errorMsgNodeList.item(0).getFirstChild().getNodeValue();
            }
            // quota is copied into the map before the status test, so it is present whenever the
            // element has text, even when msgId ends up as Fail. It is stored as text, so callers
            // must parse it themselves.
            NodeList quotaElementNodeList = rootElement.getElementsByTagName("quota");
            if(quotaElementNodeList != null && quotaElementNodeList.item(0) != null && quotaElementNodeList.item(0).getFirstChild() != null) {
                final String quota = quotaElementNodeList.item(0).getFirstChild().getNodeValue();
                returnMap.put("quota", quota);
            }
        
            CLog.fLogToFile("baozun","response:" + response);
            // As elsewhere, only the exact text 1 counts as success.
            if("1".equals(response)) {
                returnMap.put(MSG_ID, OK);
            } else {
                returnMap.put(MSG_ID, FAIL);
                // Unlike the other failure branches, msg here is errorMsg alone, without a leading
                // status or space.
                returnMap.put(MSG, errorMsg);
            }
        } catch(Exception ex){
            LOG.error("Failed to quotaCheck", ex);
            CLog.fLogToFile("baozun","Failed to quotaCheck:" + ex);
            returnMap.put(MSG_ID, FAIL);
            returnMap.put(MSG, "Failed to quotaCheck:" + ex);
        }
        return returnMap;
    }
    
    
    /**
     * S203-订单提交接口
     */
    public static Map<String, String> placeOrder(String url, String appKey, String secretKey, String orderIdentityCode, String appleId, String campaignNo, String transcationId, String thirdPartyOrderNo, String mainThirdPartyOrderNo, 
                                                List<BaozunOrderItem> baozunOrderMainItems, List<BaozunOrderItem> baozunOrderItems) {
        // Builds a larger request with a StringBuilder. The items list is always written, and the
        // mainItems block is written only when there are main items.
        final Map<String, String> returnMap = new HashMap<>();
        try{
            CLog.fLogToFile("baozun","******Call S203******");
            final StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
            sb.append("<placeOrder>\n");
            sb.append("<sourceMarkCode>route_eai</sourceMarkCode>\n");
            sb.append("<orderIdentityCode>").append(orderIdentityCode).append("</orderIdentityCode>\n");
            sb.append("<transcationID>").append(transcationId).append("</transcationID>\n");
            sb.append("<thirdPartyOrderNo>").append(thirdPartyOrderNo).append("</thirdPartyOrderNo>\n");
            sb.append("<appleId>").append(appleId).append("</appleId>\n");
            sb.append("<campaignNo>").append(campaignNo).append("</campaignNo>\n");
            sb.append("<items>\n");
            // Iterating a null list throws, and the catch block turns that into Fail; an empty
            // list gives an empty items element.
            for (BaozunOrderItem item : baozunOrderItems) {
                sb.append("<item>\n");
                // A null mpn or upc becomes an empty element rather than the text null.
                sb.append("<mpn>").append(item.getMpn() == null ? "" : item.getMpn()).append("</mpn>\n");
                sb.append("<upc>").append(item.getUpc() == null ? "" : item.getUpc()).append("</upc>\n");
                sb.append("</item>\n");
            }

            sb.append("</items>\n");
            // With an empty main-items list the whole mainItems block is left out, so the request
            // then carries only the ordinary items.
            if(!baozunOrderMainItems.isEmpty()) {
                sb.append("<mainItems>\n");
                for (BaozunOrderItem item : baozunOrderMainItems) {
                    sb.append("<mainItem>\n");
                    // Every mainItem repeats the same mainThirdPartyOrderNo argument; only mpn,
                    // upc and the serial differ per item.
                    sb.append("<mainThirdPartyOrderNo>").append(mainThirdPartyOrderNo).append("</mainThirdPartyOrderNo>\n");
                    sb.append("<mainMpn>").append(item.getMpn() == null ? "" : item.getMpn()).append("</mainMpn>\n");
                    sb.append("<mainUpc>").append(item.getUpc() == null ? "" : item.getUpc()).append("</mainUpc>\n");
                    // The item's srnId is sent as mainSn, and a null srnId gives an empty element.
                    sb.append("<mainSn>").append(item.getSrnId() == null ? "" : item.getSrnId()).append("</mainSn>\n");
                    sb.append("</mainItem>\n");
                }

                sb.append("</mainItems>\n");
            }
            sb.append("</placeOrder>");
            final String xmlRequest = sb.toString();
            CLog.fLogToFile("baozun",xmlRequest);
            final String methodName = "place_order";
            final BaozunClient  baozunClient = new DefaultBaozunClient(url, appKey, secretKey);
            final String xmlRespone = baozunClient.execute(xmlRequest, methodName);
            CLog.fLogToFile("baozun","xmlRespone:" + xmlRespone);
            StringReader stringReader = new StringReader(xmlRespone);
            InputSource is = new InputSource(stringReader);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // reject DOCTYPE declarations in the response
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            String response = "";
            final String status = "";
            String errorCode = "";
            String errorMsg = "";
            Element rootElement = doc.getDocumentElement();
            NodeList responseNodeList = rootElement.getElementsByTagName("response");
            if(responseNodeList != null && responseNodeList.item(0) != null && responseNodeList.item(0).getFirstChild() != null) {
                response = responseNodeList.item(0).getFirstChild().getNodeValue();
            }
            NodeList errorCodeNodeList = rootElement.getElementsByTagName("errorCode");
            if(errorCodeNodeList != null && errorCodeNodeList.item(0) != null && errorCodeNodeList.item(0).getFirstChild() != null) {
                errorCode = errorCodeNodeList.item(0).getFirstChild().getNodeValue();
            }
            NodeList errorMsgNodeList = rootElement.getElementsByTagName("errorMsg");
            if(errorMsgNodeList != null && errorMsgNodeList.item(0) != null && errorMsgNodeList.item(0).getFirstChild() != null) {
                errorMsg = errorMsgNodeList.item(0).getFirstChild().getNodeValue();
            }

            CLog.fLogToFile("baozun","response:" + response);
            // Success test and failure message follow identityCheck, so a failure msg starts with
            // a space.
            if("1".equals(response)) {
                returnMap.put(MSG_ID, OK);
            } else {
                returnMap.put(MSG_ID, FAIL);
                returnMap.put(MSG, status + " " + errorMsg);
            }
        } catch(Exception ex){
            LOG.error("Failed to placeOrder", ex);
            CLog.fLogToFile("baozun","Failed to placeOrder:" + ex);
            returnMap.put(MSG_ID, FAIL);
            returnMap.put(MSG, "Failed to placeOrder:" + ex);
        }
        return returnMap;

    }
    
    /**
     * S204-取消订单接口
     */
    public static Map<String, String> cancelOrder(String url, String appKey, String secretKey, String appleId, String thirdPartyOrderNo) {
        // Sends only the order number and appleId, then reads the reply the same way as
        // identityCheck.
        final Map<String, String> returnMap = new HashMap<>();
        try{
            CLog.fLogToFile("baozun","******Call S204******");
            final StringBuilder sb = new StringBuilder();        
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
            sb.append("<cancelOrder>\n");
            sb.append("<sourceMarkCode>route_eai</sourceMarkCode>\n");
            // The order number and appleId are inserted verbatim.
            sb.append("<thirdPartyOrderNo>").append(thirdPartyOrderNo).append("</thirdPartyOrderNo>\n");
            sb.append("<appleId>").append(appleId).append("</appleId>\n");
            sb.append("</cancelOrder>");
            final String xmlRequest = sb.toString();
            CLog.fLogToFile("baozun",xmlRequest);
            final String methodName = "cancel_order";
            final BaozunClient  baozunClient = new DefaultBaozunClient(url, appKey, secretKey);
            final String xmlRespone = baozunClient.execute(xmlRequest, methodName);
            CLog.fLogToFile("baozun","xmlRespone:" + xmlRespone);
            StringReader stringReader = new StringReader(xmlRespone);
            InputSource is = new InputSource(stringReader);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // reject DOCTYPE declarations in the response
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            String response = "";
            final String status = "";
            String errorCode = "";
            String errorMsg = "";
            Element rootElement = doc.getDocumentElement();
            // Prints the root element name to standard output in addition to the CLog lines.
            System.out.println(rootElement.getNodeName());
            NodeList responseNodeList = rootElement.getElementsByTagName("response");
            if(responseNodeList != null && responseNodeList.item(0) != null && responseNodeList.item(0).getFirstChild() != null) {
                response = responseNodeList.item(0).getFirstChild().getNodeValue();
            }
            NodeList errorCodeNodeList = rootElement.getElementsByTagName("errorCode");
            if(errorCodeNodeList != null && errorCodeNodeList.item(0) != null && errorCodeNodeList.item(0).getFirstChild() != null) {
                errorCode = errorCodeNodeList.item(0).getFirstChild().getNodeValue();
            }
            NodeList errorMsgNodeList = rootElement.getElementsByTagName("errorMsg");
            if(errorMsgNodeList != null && errorMsgNodeList.item(0) != null && errorMsgNodeList.item(0).getFirstChild() != null) {
                errorMsg = errorMsgNodeList.item(0).getFirstChild().getNodeValue();
            }

            CLog.fLogToFile("baozun","response:" + response);
            // Exact text 1 means the cancellation was accepted; anything else, including a missing
            // response element, gives Fail.
            if("1".equals(response)) {
                returnMap.put(MSG_ID, OK);
            } else {
                returnMap.put(MSG_ID, FAIL);
                returnMap.put(MSG, status + " " + errorMsg);
            }
        } catch(Exception ex){
            LOG.error("Failed to cancelOrder", ex);
            CLog.fLogToFile("baozun","Failed to cancelOrder:" + ex);
            returnMap.put(MSG_ID, FAIL);
            returnMap.put(MSG, "Failed to cancelOrder:" + ex);
        }
        return returnMap;
    }
    
    /**
     * Requests an invoice QR-code URL. It differs from the other calls in its sourceMarkCode and
     * platformSource, in reading a status element instead of response, and in how it fills msgId
     * on failure.
     */
    public static Map<String, String> orderInvoiceQRcodeUrl(String url, String appKey, String secretKey, String appleId, String storeCode, String orderNo) {
        final Map<String, String> returnMap = new HashMap<>();
        try{
            CLog.fLogToFile("baozun","******Call F08******");
            // A null storeCode would otherwise be concatenated as the text null; the ternary turns
            // both null and empty into an empty storeCode element. orderNo and appleId are
            // inserted verbatim.
            final String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
                "<orderInvoiceQRcodeUrlRequest>\n" +
                "<sourceMarkCode>route_e_invoice_adapter</sourceMarkCode>\n" +
                "<orderCode>" + orderNo + "</orderCode>\n" +
                "<storeCode>" + (storeCode == null || storeCode.length() == 0 ? "" : storeCode) + "</storeCode>\n" +
                "<appleId>" + appleId + "</appleId>\n" +
                "<platformSource>HDPOS</platformSource>\n" +
                "</orderInvoiceQRcodeUrlRequest>";
            CLog.fLogToFile("baozun",xmlRequest);
            final String methodName = "order_invoice_qrcode_url";
            // The target url and method name are logged so a failed lookup can be traced to the
            // endpoint used.
            CLog.fLogToFile("baozun","fullUrl:" + url);
            CLog.fLogToFile("baozun","methodName:" + methodName);
            final BaozunClient  baozunClient = new DefaultBaozunClient(url, appKey, secretKey);
            final String xmlRespone = baozunClient.execute(xmlRequest, methodName);
            CLog.fLogToFile("baozun","xmlRespone:" + xmlRespone);
            StringReader stringReader = new StringReader(xmlRespone);
            InputSource is = new InputSource(stringReader);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // reject DOCTYPE declarations in the response
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            String response = "";
            String status = "";
            String errorCode = "";
            String errorMsg = "";
            String qrUrl = "";
            Element rootElement = doc.getDocumentElement();
            // Success for this call is signalled by a status element; a response element, if
            // present, is not read.
            NodeList responseNodeList = rootElement.getElementsByTagName("status");
            if(responseNodeList != null && responseNodeList.item(0) != null && responseNodeList.item(0).getFirstChild() != null) {
                status = responseNodeList.item(0).getFirstChild().getNodeValue();
            }
            NodeList errorCodeNodeList = rootElement.getElementsByTagName("errorCode");
            if(errorCodeNodeList != null && errorCodeNodeList.item(0) != null && errorCodeNodeList.item(0).getFirstChild() != null) {
                errorCode = errorCodeNodeList.item(0).getFirstChild().getNodeValue();
            }
            NodeList errorMsgNodeList = rootElement.getElementsByTagName("errorMsg");
            if(errorMsgNodeList != null && errorMsgNodeList.item(0) != null && errorMsgNodeList.item(0).getFirstChild() != null) {
                errorMsg = errorMsgNodeList.item(0).getFirstChild().getNodeValue();
            }
            // The QR-code link is taken from the first url element; it stays empty when the
            // element is missing.
            NodeList urlNodeList = rootElement.getElementsByTagName("url");
            if(urlNodeList != null && urlNodeList.item(0) != null && urlNodeList.item(0).getFirstChild() != null) {
                qrUrl = urlNodeList.item(0).getFirstChild().getNodeValue();
            }
        
            CLog.fLogToFile("baozun","status:" + status);
            // On status 1, qrUrl is added next to OK; it may be an empty string if the reply held
            // no url text.
            if("1".equals(status)) {
                returnMap.put(MSG_ID, OK);
                returnMap.put("qrUrl", qrUrl);
            } else {
                // The service's errorCode goes into msgId, so callers see that code instead of
                // Fail. For status 0 and errorCode E1, msgId is E1 and msg is E1 followed by a
                // space and errorMsg. If errorCode is missing, msgId is the empty string.
                returnMap.put(MSG_ID, errorCode);
                returnMap.put(MSG, errorCode + " " + errorMsg);
            }
        } catch(Exception ex){
            LOG.error("Failed to orderInvoiceQRcodeUrlRequest", ex);
            CLog.fLogToFile("baozun","Failed to orderInvoiceQRcodeUrlRequest:" + ex);
            // Exceptions still produce Fail here, so on this path msgId can be OK, Fail or a
            // service error code.
            returnMap.put(MSG_ID, FAIL);
            returnMap.put(MSG, "Failed to orderInvoiceQRcodeUrlRequest:" + ex);
        }
        return returnMap;
    }
    
    
    /**
     * Standalone check of the DOM extraction steps against a fixed sample reply; it makes no
     * network call and prints each value it finds.
     */
    public static void main(String[] args) {
        
        try{
            // Sample reply shaped like a quotaCheck answer, with an outer response root wrapping
            // an inner response, an errorCode, an empty errorMsg and a nested quota.
            String xmlRespone = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>\t<response>1</response>\t<errorCode>OK</errorCode>\t<errorMsg></errorMsg>\t<quotaCheckResponse>\t\t<quota>2</quota>\t</quotaCheckResponse></response>";
        
            StringReader stringReader = new StringReader(xmlRespone);
            InputSource is = new InputSource(stringReader);
            // This factory is built with default settings, unlike the ones in the service methods,
            // which set the DOCTYPE feature.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            String response = "";
            String errorCode = "";
            String errorMsg = "";
            Element rootElement = doc.getDocumentElement();
            // Because only descendants are searched, this finds the inner response element and
            // prints response:1 rather than the root's mixed content.
            NodeList responseNodeList = rootElement.getElementsByTagName("response");
            if(responseNodeList != null && responseNodeList.item(0) != null && responseNodeList.item(0).getFirstChild() != null) {
                response = responseNodeList.item(0).getFirstChild().getNodeValue();
                System.out.println("response:" + response);
            }
            NodeList errorCodeNodeList = rootElement.getElementsByTagName("errorCode");
            if(errorCodeNodeList != null && errorCodeNodeList.item(0) != null && errorCodeNodeList.item(0).getFirstChild() != null) {
                errorCode = errorCodeNodeList.item(0).getFirstChild().getNodeValue();
                System.out.println("errorCode:" + errorCode);
            }
            NodeList errorMsgNodeList = rootElement.getElementsByTagName("errorMsg");
            // The empty errorMsg element has no first child, so this block is skipped and nothing
            // is printed for it.
            if(errorMsgNodeList != null && errorMsgNodeList.item(0) != null && errorMsgNodeList.item(0).getFirstChild() != null) {
                errorMsg = errorMsgNodeList.item(0).getFirstChild().getNodeValue();
                System.out.println("errorMsg:" + errorMsg);
            }
            // getElementsByTagName reaches quota even though it sits two levels down inside
            // quotaCheckResponse, so this prints quota:2.
            NodeList nodeElementNodeList = rootElement.getElementsByTagName("quota");
            if(nodeElementNodeList != null && nodeElementNodeList.item(0) != null && nodeElementNodeList.item(0).getFirstChild() != null) {
                final String quota = nodeElementNodeList.item(0).getFirstChild().getNodeValue();
                System.out.println("quota:" + quota);
            }
        } catch(Throwable ex) {
            System.out.println("Failed to exec:" + ex);
        }
        
    }
    
    
}
