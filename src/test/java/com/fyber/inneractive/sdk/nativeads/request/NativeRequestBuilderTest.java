/*
 * Checks the JSON body NativeRequestBuilder writes for a NativeAdRequest. Expected bodies are
 * written with single quotes, turned into double quotes, and both sides are parsed with Gson, so
 * the comparison ignores key order and whitespace but not values or array order. The first case
 * covers each asset kind with its settings; the second covers the optional request fields and
 * assets left without a type.
 */
package com.fyber.inneractive.sdk.nativeads.request;

import static org.junit.Assert.assertEquals;

import com.fyber.inneractive.sdk.nativeads.assets.DataAsset;
import com.fyber.inneractive.sdk.nativeads.assets.ImageAsset;
import com.fyber.inneractive.sdk.nativeads.assets.NativeAdRequest;
import com.fyber.inneractive.sdk.nativeads.assets.TitleAsset;
import com.fyber.inneractive.sdk.nativeads.assets.VideoAsset;
import com.fyber.inneractive.sdk.nativeads.assets.types.DataType;
import com.fyber.inneractive.sdk.nativeads.assets.types.ImageType;
import com.google.gson.JsonParser;

import org.junit.Test;

public class NativeRequestBuilderTest {
    /**
     * The quote swap works only while no expected value contains an apostrophe.
     */
    private static void assertBody(String expected, NativeAdRequest request) throws Exception {
        String body = new NativeRequestBuilder(request).createBody();
        assertEquals(JsonParser.parseString(expected.replace('\'', '"')), JsonParser.parseString(body));
    }

    @Test
    public void createBodyWritesNativeRequestWithEachAssetKind() throws Exception {
        NativeAdRequest request = new NativeAdRequest();
        // The constructor flag becomes "required" as 1 or 0; the title's length is written as len.
        TitleAsset title = new TitleAsset(true);
        title.length = 25;
        // The minimum sizes become wmin and hmin, and the body adds the two image mime types.
        ImageAsset image = new ImageAsset(true).withMinWidth(300).withMinHeight(250);
        image.type = ImageType.MAIN;
        DataAsset data = new DataAsset(false).withLength(90);
        data.type = DataType.DESC;
        request.assets.add(title);
        request.assets.add(image);
        // A video asset with nothing set still gets a full video object with fixed mimes,
        // durations, protocols, linearity, delivery and pos.
        request.assets.add(new VideoAsset(false));
        request.assets.add(data);
        // Assets keep their insertion order, and each id follows from the asset's kind and type:
        // 1, 6, 2 and 12 here.
        assertBody("{'native':{'ver':'1.0','assets':["
                + "{'id':1,'required':1,'title':{'len':25}},"
                + "{'id':6,'required':1,'img':{'type':3,'wmin':300,'hmin':250,'mimes':['image/jpg','image/png']}},"
                + "{'id':2,'required':0,'video':{'mimes':['video/mp4','video/webm','video/3gpp'],"
                + "'minduration':5,'maxduration':60,'protocols':[2,5],'linearity':1,'delivery':[2],'pos':7}},"
                + "{'id':12,'required':0,'data':{'type':2,'len':90}}]}}", request);
    }

    @Test
    public void requestFieldsAreSentWhenSetAndUntypedAssetsGetIdMinusOne() throws Exception {
        NativeAdRequest request = new NativeAdRequest();
        // Layout and ad unit are written as numbers, 3 and 4 here; when unset, as in the first
        // case, the keys are left out.
        request.layout = NativeAdRequest.Layout.NEWS_FEED;
        request.adUnit = NativeAdRequest.AdUnit.IN_AD;
        request.placementCount = 2;
        request.sequence = 1;
        // Without a type, the image and data assets get id -1, the image writes zero sizes and no
        // type, and the data object is empty; the title still gets id 1.
        request.assets.add(new ImageAsset(false));
        request.assets.add(new DataAsset(true));
        request.assets.add(new TitleAsset(false));
        assertBody("{'native':{'ver':'1.0','layout':3,'adunit':4,'plcmtcnt':2,'seq':1,'assets':["
                + "{'id':-1,'required':0,'img':{'wmin':0,'hmin':0,'mimes':['image/jpg','image/png']}},"
                + "{'id':-1,'required':1,'data':{}},"
                + "{'id':1,'required':0,'title':{}}]}}", request);
    }
}
