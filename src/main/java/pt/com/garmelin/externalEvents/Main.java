package pt.com.garmelin.externalEvents;

public class Main {

	public static void main(String[] args) throws Exception {
	
		ExternalEventsRequestHandler handler = new ExternalEventsRequestHandler();
		
		handler.handleRequest("{\"url\":\"http://pub.portal.example/lg.php?oaparams=2&bannerid=731&zoneid=45&cb=4&oadest=\",\"forward\":\"203.0.113.1\",\"userAgent\":\"Teste Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; .NET CLR 2.0.50727; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729; CMDTDF; InfoPath.2; .NET CLR 1.1.4322; AskTbORJ/5.15.9.29495)\",\"referer\" : \"www.portal.example\"}");
	
	}

}
