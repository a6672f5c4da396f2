/*
 * A SAX handler that passes document start, character data and element start and end events to an
 * XmlDocumentParser, with element names and attributes unchanged.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.ext.DefaultHandler2;

public final class XmlEventForwarder extends DefaultHandler2 {
  public final XmlDocumentParser target;

  public XmlEventForwarder(XmlDocumentParser target) {
    this.target = target;
  }

  @Override
  public void startDocument() {
    target.beginDocument();
  }

  @Override
  public void endDocument() {}

  @Override
  public void characters(char[] ch, int start, int length) throws XmlParseException {
    // Only the range start to start+length is copied into a String, because SAX parsers may reuse
    // the character array between calls.
    String text = new String(ch, start, length);
    target.appendText(text);
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws XmlParseException {
    target.openElement(uri, localName, qName, attributes);
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    target.closeElement(uri, localName, qName);
  }

  @Override
  public void processingInstruction(String target, String data) {
    // The parameter named target hides the field, so the equals call below compares the
    // instruction's target string and not the parser.
    XmlDocumentParser.parseInstructionData(new TextScanner(data));
    target.equals("xml-stylesheet");
  }
}
