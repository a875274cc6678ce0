// Stand-in for Tencent COS's simple upload result (com.tencent.cos.xml.model.object).
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

public class PutObjectResult extends CosXmlResult {
}
