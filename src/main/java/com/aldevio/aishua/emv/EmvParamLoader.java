/*
 * Converts fixed hexadecimal texts into byte arrays and hands them, one array per call, to a
 * single EmvFile that is created when the loader is constructed. loadAids offers ten arrays to
 * emvAidUpdate and loadCapKeys offers twenty-three to emvCapkUpdate, each in declaration order.
 * Both methods share only the kernel field and stop at the first call that returns a negative
 * value, passing that value back unchanged. A full run returns 0. Nothing in this code makes
 * either load method depend on the other having run, and it sets no order between them.
 */
package com.aldevio.aishua.emv;

import android.content.Context;
import android.witsi.arq.ArqService;
import android.witsi.arq.EmvFile;

/**
 * Final class that owns one EmvFile instance and feeds it two fixed sets of byte buffers. Each load
 * method passes its buffers in a fixed order and stops at the first negative result.
 */
public final class EmvParamLoader {

    /**
     * The sole target of every update call in both load methods. It is package-private and not
     * final, so code in the same package could replace it, and later loads would then go to the
     * replacement instead.
     */
    EmvFile kernel;

    /**
     * Each loader builds its own EmvFile from the given context and service. Nothing here is shared
     * between loader instances.
     */
    public EmvParamLoader(Context context, ArqService service) {
        // Creating the EmvFile here, once per loader, means both load methods act on the same
        // instance. Two loaders hold two separate instances, and a load through one makes no call
        // on the other's kernel.
        this.kernel = new EmvFile(context, service);
    }

    /**
     * Turns a text of hexadecimal digit pairs into bytes, with the high digit first in each pair.
     * Every buffer that either load method passes goes through here. A null argument throws
     * NullPointerException at toUpperCase, before any array is built.
     */
    private static byte[] hexToBytes(String data) {
        // Upper-casing lets lowercase digits a to f match the uppercase lookup alphabet used
        // below. Without it, indexOf would return -1 for those characters.
        char[] ch = data.toUpperCase().toCharArray();
        // The byte count is half the text length, rounded down, so for an odd-length text the last
        // digit is ignored. An empty text gives an empty array, and the loop does not run.
        byte[] bb = new byte[data.length() / 2];
        for (int i = 0; i < bb.length; i++) {
            // Each byte is the high digit's position in the alphabet times 16, plus the low
            // digit's position. For the pair 9F that is 9 * 16 + 15 = 159, which the mask leaves
            // as 159, and the cast to byte stores it as -97, the same bit pattern as 0x9F. A
            // character outside the alphabet makes indexOf return -1 rather than throw.
            bb[i] = (byte) (("0123456789ABCDEF".indexOf(ch[2 * i]) * 16 + "0123456789ABCDEF".indexOf(ch[2 * i + 1])) & 0xff);
        }
        // A new array is built on every call, so each buffer in the load methods is a separate
        // object from the others.
        return bb;
    }

    /**
     * Passes ten fixed buffers to kernel.emvAidUpdate, one at a time, in the order they are declared. Returns
     * 0 only if every call returns a non-negative value. Otherwise it returns the first negative
     * value unchanged, and the buffers after it are not passed.
     */
    public final int loadAids() {
        // All ten texts are converted before the first emvAidUpdate call, so every array is built
        // even when the first call fails. Each buffer is a separate local that the call chain
        // below names one by one. Adding or removing a buffer means editing both this list and the
        // nested chain, keeping the same order in each.
        byte[] terminalParam = hexToBytes("9F0607A0000000041010DF0101009F08020002DF1105FC5080A000DF1205F85080F800DF130504000000009F1B0400000000DF150400000000DF160199DF170199DF14039F3704DF180100");
        byte[] terminalParam1 = hexToBytes("9F0607A0000000043060DF0101009F08020002DF1105FC5058A000DF1205F85058F800DF130504000000009F1B0400000000DF150400000000DF160199DF170199DF14039F3704DF180101");
        byte[] terminalParam2 = hexToBytes("9F0607A0000000031010DF0101009F08020140DF1105D84000A800DF1205D84004F800DF130500100000009F1B0400000000DF150400000000DF160199DF170199DF14039F3704DF180100");
        byte[] terminalParam3 = hexToBytes("9F0607A0000000032010DF0101009F08020140DF1105D84000A800DF1205D84004F800DF130500100000009F1B0400000000DF150400000000DF160199DF170199DF14039F3704DF180100");
        byte[] terminalParam4 = hexToBytes("9F0607A0000000033010DF0101009F08020140DF1105D84000A800DF1205D84004F800DF130500100000009F1B0400000000DF150400000000DF160199DF170199DF14039F3704DF180100");
        byte[] terminalParam5 = hexToBytes("9F0607A0000000651010DF0101009F08020200DF1105FC6024A800DF1205FC60ACF800DF130500100000009F1B0400000000DF150400000000DF160199DF170199DF14039F3704DF180100");
        // This buffer and the three after it come from longer texts than the earlier six. Each
        // call passes its own array's length, so the chain assumes no fixed size.
        byte[] terminalParam6 = hexToBytes("9F0608A000000333010101DF0101009F08020020DF1105D84000A800DF1205D84004F800DF130500100000009F1B0400000000DF150400000000DF160199DF170199DF14039F3704DF1801019F7B06000000100000DF1906000000100000DF2006000000100000DF2106000000100000");
        byte[] terminalParam7 = hexToBytes("9F0608A000000333010102DF0101009F08020020DF1105D84000A800DF1205D84004F800DF130500100000009F1B0400000000DF150400000000DF160199DF170199DF14039F3704DF1801019F7B06000000100000DF1906000000100000DF2006000000100000DF2106000000100000");
        byte[] terminalParam8 = hexToBytes("9F0608A000000333010103DF0101009F08020020DF1105D84000A800DF1205D84004F800DF130500100000009F1B0400000000DF150400000000DF160199DF170199DF14039F3704DF1801019F7B06000000100000DF1906000000100000DF2006000000100000DF2106000000100000");
        byte[] terminalParam9 = hexToBytes("9F0608A000000333010106DF0101009F08020020DF1105D84000A800DF1205D84004F800DF130500100000009F1B0400000000DF150400000000DF160199DF170199DF14039F3704DF1801019F7B06000000100000DF1906000000100000DF2006000000100000DF2106000000100000");
        // The length argument is always the array's own length, so the whole buffer is offered
        // each time. This first call's result decides whether any of the other nine calls are
        // made.
        int result = kernel.emvAidUpdate(terminalParam, terminalParam.length);
        // A zero or positive result counts as success and only moves on to the next buffer. The
        // next call overwrites that value, so positive codes from earlier calls are never
        // reported.
        if (result >= 0) {
            result = kernel.emvAidUpdate(terminalParam1, terminalParam1.length);
            if (result >= 0) {
                result = kernel.emvAidUpdate(terminalParam2, terminalParam2.length);
                if (result >= 0) {
                    result = kernel.emvAidUpdate(terminalParam3, terminalParam3.length);
                    if (result >= 0) {
                        result = kernel.emvAidUpdate(terminalParam4, terminalParam4.length);
                        if (result >= 0) {
                            result = kernel.emvAidUpdate(terminalParam5, terminalParam5.length);
                            if (result >= 0) {
                                result = kernel.emvAidUpdate(terminalParam6, terminalParam6.length);
                                if (result >= 0) {
                                    result = kernel.emvAidUpdate(terminalParam7, terminalParam7.length);
                                    if (result >= 0) {
                                        result = kernel.emvAidUpdate(terminalParam8, terminalParam8.length);
                                        if (result >= 0) {
                                            result = kernel.emvAidUpdate(terminalParam9, terminalParam9.length);
                                            if (result >= 0) {
                                                // Replacing the last non-negative result with 0
                                                // means the method never returns a positive value.
                                                // Callers see either 0 or the first failing call's
                                                // negative code.
                                                result = 0;
                                            } else {
                                                // Returns the code of the call that failed. The
                                                // inner branches all follow this pattern, so no
                                                // later buffer reaches kernel.emvAidUpdate once a call is
                                                // negative.
                                                return result;
                                            }
                                        } else {
                                            // Reached when the ninth buffer, terminalParam8,
                                            // fails. terminalParam9 is then never offered, and
                                            // that ninth call's negative value is returned.
                                            return result;
                                        }
                                    } else {
                                        return result;
                                    }
                                } else {
                                    return result;
                                }
                            } else {
                                // Reached when terminalParam5, the sixth buffer, fails. The last
                                // four buffers are skipped, although their arrays were already
                                // built above.
                                return result;
                            }
                        } else {
                            return result;
                        }
                    } else {
                        return result;
                    }
                } else {
                    return result;
                }
            } else {
                // Reached when terminalParam1, the second buffer, fails. Only the first buffer has
                // been offered before this return.
                return result;
            }
        }
        // Reached in two cases. After the full chain, result holds 0. When the very first call
        // fails, the outer if has no else, so control falls through to here with that first call's
        // negative code, which matches what the nested branches return for later buffers.
        return result;
    }

    /**
     * Passes twenty-three fixed buffers to kernel.emvCapkUpdate in declaration order, with the same rule as
     * loadAids. The first negative result is returned as is, and 0 means every call was
     * non-negative.
     */
    public final int loadCapKeys() {
        // As in loadAids, all twenty-three texts are converted up front, before any emvCapkUpdate
        // call, and every array is built even if the first call fails. Adding or removing a buffer
        // means editing both this list and the nested call chain below, and keeping the declared
        // order in both.
        byte[] capkBuffer = hexToBytes("9F0605A0000000659F220109DF05083230313431323331DF060101DF070101DF028180B72A8FEF5B27F2B550398FDCC256F714BAD497FF56094B7408328CB626AA6F0E6A9DF8388EB9887BC930170BCC1213E90FC070D52C8DCD0FF9E10FAD36801FE93FC998A721705091F18BC7C98241CADC15A2B9DA7FB963142C0AB640D5D0135E77EBAE95AF1B4FEFADCF9C012366BDDA0455C1564A68810D7127676D493890BDDF040103DF03144410C6D51C2F83ADFD92528FA6E38A32DF048D0A");
        byte[] capkBuffer1 = hexToBytes("9F0605A0000000659F220112DF05083230313431323331DF060101DF070101DF0281B0ADF05CD4C5B490B087C3467B0F3043750438848461288BFEFD6198DD576DC3AD7A7CFA07DBA128C247A8EAB30DC3A30B02FCD7F1C8167965463626FEFF8AB1AA61A4B9AEF09EE12B009842A1ABA01ADB4A2B170668781EC92B60F605FD12B2B2A6F1FE734BE510F60DC5D189E401451B62B4E06851EC20EBFF4522AACC2E9CDC89BC5D8CDE5D633CFD77220FF6BBD4A9B441473CC3C6FEFC8D13E57C3DE97E1269FA19F655215B23563ED1D1860D8681DF040103DF0314874B379B7F607DC1CAF87A19E400B6A9E25163E8");
        byte[] capkBuffer2 = hexToBytes("9F0605A0000000659F220114DF05083230313631323331DF060101DF070101DF0281F8AEED55B9EE00E1ECEB045F61D2DA9A66AB637B43FB5CDBDB22A2FBB25BE061E937E38244EE5132F530144A3F268907D8FD648863F5A96FED7E42089E93457ADC0E1BC89C58A0DB72675FBC47FEE9FF33C16ADE6D341936B06B6A6F5EF6F66A4EDD981DF75DA8399C3053F430ECA342437C23AF423A211AC9F58EAF09B0F837DE9D86C7109DB1646561AA5AF0289AF5514AC64BC2D9D36A179BB8A7971E2BFA03A9E4B847FD3D63524D43A0E8003547B94A8A75E519DF3177D0A60BC0B4BAB1EA59A2CBB4D2D62354E926E9C7D3BE4181E81BA60F8285A896D17DA8C3242481B6C405769A39D547C74ED9FF95A70A796046B5EFF36682DC29DF040103DF0314C0D15F6CD957E491DB56DCDD1CA87A03EBE06B7B");
        byte[] capkBuffer3 = hexToBytes("9F0605A0000003339F220101DF05083230313431323331DF060101DF070101DF028180BBE9066D2517511D239C7BFA77884144AE20C7372F515147E8CE6537C54C0A6A4D45F8CA4D290870CDA59F1344EF71D17D3F35D92F3F06778D0D511EC2A7DC4FFEADF4FB1253CE37A7B2B5A3741227BEF72524DA7A2B7B1CB426BEE27BC513B0CB11AB99BC1BC61DF5AC6CC4D831D0848788CD74F6D543AD37C5A2B4C5D5A93BDF040103DF0314E881E390675D44C2DD81234DCE29C3F5AB2297A0");
        byte[] capkBuffer4 = hexToBytes("9F0605A0000003339F220102DF05083230313431323331DF060101DF070101DF028190A3767ABD1B6AA69D7F3FBF28C092DE9ED1E658BA5F0909AF7A1CCD907373B7210FDEB16287BA8E78E1529F443976FD27F991EC67D95E5F4E96B127CAB2396A94D6E45CDA44CA4C4867570D6B07542F8D4BF9FF97975DB9891515E66F525D2B3CBEB6D662BFB6C3F338E93B02142BFC44173A3764C56AADD202075B26DC2F9F7D7AE74BD7D00FD05EE430032663D27A57DF040103DF031403BB335A8549A03B87AB089D006F60852E4B8060");
        byte[] capkBuffer5 = hexToBytes("9F0605A0000003339F220103DF05083230313431323331DF060101DF070101DF0281B0B0627DEE87864F9C18C13B9A1F025448BF13C58380C91F4CEBA9F9BCB214FF8414E9B59D6ABA10F941C7331768F47B2127907D857FA39AAF8CE02045DD01619D689EE731C551159BE7EB2D51A372FF56B556E5CB2FDE36E23073A44CA215D6C26CA68847B388E39520E0026E62294B557D6470440CA0AEFC9438C923AEC9B2098D6D3A1AF5E8B1DE36F4B53040109D89B77CAFAF70C26C601ABDF59EEC0FDC8A99089140CD2E817E335175B03B7AA33DDF040103DF031487F0CD7C0E86F38F89A66F8C47071A8B88586F26");
        byte[] capkBuffer6 = hexToBytes("9F0605A0000003339F220104DF05083230313431323331DF060101DF070101DF0281F8BC853E6B5365E89E7EE9317C94B02D0ABB0DBD91C05A224A2554AA29ED9FCB9D86EB9CCBB322A57811F86188AAC7351C72BD9EF196C5A01ACEF7A4EB0D2AD63D9E6AC2E7836547CB1595C68BCBAFD0F6728760F3A7CA7B97301B7E0220184EFC4F653008D93CE098C0D93B45201096D1ADFF4CF1F9FC02AF759DA27CD6DFD6D789B099F16F378B6100334E63F3D35F3251A5EC78693731F5233519CDB380F5AB8C0F02728E91D469ABD0EAE0D93B1CC66CE127B29C7D77441A49D09FCA5D6D9762FC74C31BB506C8BAE3C79AD6C2578775B95956B5370D1D0519E37906B384736233251E8F09AD79DFBE2C6ABFADAC8E4D8624318C27DAF1DF040103DF0314F527081CF371DD7E1FD4FA414A665036E0F5E6E5");
        byte[] capkBuffer7 = hexToBytes("9F0605A0000003339F220108DF05083230323031323331DF060101DF070101DF028190B61645EDFD5498FB246444037A0FA18C0F101EBD8EFA54573CE6E6A7FBF63ED21D66340852B0211CF5EEF6A1CD989F66AF21A8EB19DBD8DBC3706D135363A0D683D046304F5A836BC1BC632821AFE7A2F75DA3C50AC74C545A754562204137169663CFCC0B06E67E2109EBA41BC67FF20CC8AC80D7B6EE1A95465B3B2657533EA56D92D539E5064360EA4850FED2D1BFDF040103DF0314EE23B616C95C02652AD18860E48787C079E8E85A");
        byte[] capkBuffer8 = hexToBytes("9F0605A0000003339F220109DF05083230313831323331DF060101DF070101DF0281B0EB374DFC5A96B71D2863875EDA2EAFB96B1B439D3ECE0B1826A2672EEEFA7990286776F8BD989A15141A75C384DFC14FEF9243AAB32707659BE9E4797A247C2F0B6D99372F384AF62FE23BC54BCDC57A9ACD1D5585C303F201EF4E8B806AFB809DB1A3DB1CD112AC884F164A67B99C7D6E5A8A6DF1D3CAE6D7ED3D5BE725B2DE4ADE23FA679BF4EB15A93D8A6E29C7FFA1A70DE2E54F593D908A3BF9EBBD760BBFDC8DB8B54497E6C5BE0E4A4DAC29E5DF040103DF0314A075306EAB0045BAF72CDD33B3B678779DE1F527");
        byte[] capkBuffer9 = hexToBytes("9F0605A0000003339F22010ADF05083230313431323331DF060101DF070101DF028180B2AB1B6E9AC55A75ADFD5BBC34490E53C4C3381F34E60E7FAC21CC2B26DD34462B64A6FAE2495ED1DD383B8138BEA100FF9B7A111817E7B9869A9742B19E5C9DAC56F8B8827F11B05A08ECCF9E8D5E85B0F7CFA644EFF3E9B796688F38E006DEB21E101C01028903A06023AC5AAB8635F8E307A53AC742BDCE6A283F585F48EFDF040103DF0314C88BE6B2417C4F941C9371EA35A377158767E4E3");
        byte[] capkBuffer10 = hexToBytes("9F0605A0000003339F22010BDF05083230313631323331DF060101DF070101DF0281F8CF9FDF46B356378E9AF311B0F981B21A1F22F250FB11F55C958709E3C7241918293483289EAE688A094C02C344E2999F315A72841F489E24B1BA0056CFAB3B479D0E826452375DCDBB67E97EC2AA66F4601D774FEAEF775ACCC621BFEB65FB0053FC5F392AA5E1D4C41A4DE9FFDFDF1327C4BB874F1F63A599EE3902FE95E729FD78D4234DC7E6CF1ABABAA3F6DB29B7F05D1D901D2E76A606A8CBFFFFECBD918FA2D278BDB43B0434F5D45134BE1C2781D157D501FF43E5F1C470967CD57CE53B64D82974C8275937C5D8502A1252A8A5D6088A259B694F98648D9AF2CB0EFD9D943C69F896D49FA39702162ACB5AF29B90BADE005BC157DF040103DF0314BD331F9996A490B33C13441066A09AD3FEB5F66C");
        byte[] capkBuffer11 = hexToBytes("9F0605A0000000039F220101DF05083230313831323331DF060101DF070101DF028180C696034213D7D8546984579D1D0F0EA519CFF8DEFFC429354CF3A871A6F7183F1228DA5C7470C055387100CB935A712C4E2864DF5D64BA93FE7E63E71F25B1E5F5298575EBE1C63AA617706917911DC2A75AC28B251C7EF40F2365912490B939BCA2124A30A28F54402C34AECA331AB67E1E79B285DD5771B5D9FF79EA630B75DF040103DF0314D34A6A776011C7E7CE3AEC5F03AD2F8CFC5503CC");
        byte[] capkBuffer12 = hexToBytes("9F0605A0000000039F220107DF05083230313831323331DF060101DF070101DF028190A89F25A56FA6DA258C8CA8B40427D927B4A1EB4D7EA326BBB12F97DED70AE5E4480FC9C5E8A972177110A1CC318D06D2F8F5C4844AC5FA79A4DC470BB11ED635699C17081B90F1B984F12E92C1C529276D8AF8EC7F28492097D8CD5BECEA16FE4088F6CFAB4A1B42328A1B996F9278B0B7E3311CA5EF856C2F888474B83612A82E4E00D0CD4069A6783140433D50725FDF040103DF0314B4BC56CC4E88324932CBC643D6898F6FE593B172");
        byte[] capkBuffer13 = hexToBytes("9F0605A0000000049F220103DF05083230313831323331DF060101DF070101DF028180C2490747FE17EB0584C88D47B1602704150ADC88C5B998BD59CE043EDEBF0FFEE3093AC7956AD3B6AD4554C6DE19A178D6DA295BE15D5220645E3C8131666FA4BE5B84FE131EA44B039307638B9E74A8C42564F892A64DF1CB15712B736E3374F1BBB6819371602D8970E97B900793C7C2A89A4A1649A59BE680574DD0B60145DF040103DF03145ADDF21D09278661141179CBEFF272EA384B13BB");
        byte[] capkBuffer14 = hexToBytes("9F0605A0000000039F220108DF05083230313431323331DF060101DF070101DF0281B0D9FD6ED75D51D0E30664BD157023EAA1FFA871E4DA65672B863D255E81E137A51DE4F72BCC9E44ACE12127F87E263D3AF9DD9CF35CA4A7B01E907000BA85D24954C2FCA3074825DDD4C0C8F186CB020F683E02F2DEAD3969133F06F7845166ACEB57CA0FC2603445469811D293BFEFBAFAB57631B3DD91E796BF850A25012F1AE38F05AA5C4D6D03B1DC2E568612785938BBC9B3CD3A910C1DA55A5A9218ACE0F7A21287752682F15832A678D6E1ED0BDF040103DF031420D213126955DE205ADC2FD2822BD22DE21CF9A8");
        byte[] capkBuffer15 = hexToBytes("9F0605A0000000049F220104DF05083230313831323331DF060101DF070101DF028190A6DA428387A502D7DDFB7A74D3F412BE762627197B25435B7A81716A700157DDD06F7CC99D6CA28C2470527E2C03616B9C59217357C2674F583B3BA5C7DCF2838692D023E3562420B4615C439CA97C44DC9A249CFCE7B3BFB22F68228C3AF13329AA4A613CF8DD853502373D62E49AB256D2BC17120E54AEDCED6D96A4287ACC5C04677D4A5A320DB8BEE2F775E5FEC5DF040103DF0314381A035DA58B482EE2AF75F4C3F2CA469BA4AA6C");
        byte[] capkBuffer16 = hexToBytes("9F0605A0000000039F220109DF05083230313631323331DF060101DF070101DF0281F89D912248DE0A4E39C1A7DDE3F6D2588992C1A4095AFBD1824D1BA74847F2BC4926D2EFD904B4B54954CD189A54C5D1179654F8F9B0D2AB5F0357EB642FEDA95D3912C6576945FAB897E7062CAA44A4AA06B8FE6E3DBA18AF6AE3738E30429EE9BE03427C9D64F695FA8CAB4BFE376853EA34AD1D76BFCAD15908C077FFE6DC5521ECEF5D278A96E26F57359FFAEDA19434B937F1AD999DC5C41EB11935B44C18100E857F431A4A5A6BB65114F174C2D7B59FDF237D6BB1DD0916E644D709DED56481477C75D95CDD68254615F7740EC07F330AC5D67BCD75BF23D28A140826C026DBDE971A37CD3EF9B8DF644AC385010501EFC6509D7A41DF040103DF03141FF80A40173F52D7D27E0F26A146A1C8CCB29046");
        byte[] capkBuffer17 = hexToBytes("9F0605A0000000049F220105DF05083230313431323331DF060101DF070101DF0281B0B8048ABC30C90D976336543E3FD7091C8FE4800DF820ED55E7E94813ED00555B573FECA3D84AF6131A651D66CFF4284FB13B635EDD0EE40176D8BF04B7FD1C7BACF9AC7327DFAA8AA72D10DB3B8E70B2DDD811CB4196525EA386ACC33C0D9D4575916469C4E4F53E8E1C912CC618CB22DDE7C3568E90022E6BBA770202E4522A2DD623D180E215BD1D1507FE3DC90CA310D27B3EFCCD8F83DE3052CAD1E48938C68D095AAC91B5F37E28BB49EC7ED597DF040103DF0314EBFA0D5D06D8CE702DA3EAE890701D45E274C845");
        byte[] capkBuffer18 = hexToBytes("9F0605A0000000039F220163DF05083230313831323331DF060101DF070101DF028190CF71F040528C9AF2BF4341C639B7F31BE1ABFF269633542CF22C03AB51570402C9CAFC14437AE42F4E7CAD00C9811B536DFF3792FACB86A0C7FAE5FA50AE6C42546C534EA3A11FBD2267F1CF9AC68874DC221ECB3F6334F9C0BB832C075C2961CA9BBB683BEC2477D12344E1B7D6DBE07B286FCF41A0F7F1F6F248A8C86398B7FA1C115111051DD01DF3ED08985705FDDF040103DF0314B2F6AF1DDC393BE17525D0EA7BF568BED5B71167");
        byte[] capkBuffer19 = hexToBytes("9F0605A0000000049F220106DF05083230313631323331DF060101DF070101DF0281F8CB26FC830B43785B2BCE37C81ED334622F9622F4C89AAE641046B2353433883F307FB7C974162DA72F7A4EC75D9D657336865B8D3023D3D645667625C9A07A6B7A137CF0C64198AE38FC238006FB2603F41F4F3BB9DA1347270F2F5D8C606E420958C5F7D50A71DE30142F70DE468889B5E3A08695B938A50FC980393A9CBCE44AD2D64F630BB33AD3F5F5FD495D31F37818C1D94071342E07F1BEC2194F6035BA5DED3936500EB82DFDA6E8AFB655B1EF3D0D7EBF86B66DD9F29F6B1D324FE8B26CE38AB2013DD13F611E7A594D675C4432350EA244CC34F3873CBA06592987A1D7E852ADC22EF5A2EE28132031E48F74037E3B34AB747FDF040103DF0314F910A1504D5FFB793D94F3B500765E1ABCAD72D9");
        byte[] capkBuffer20 = hexToBytes("9F0605A0000000049F220163DF05083230313831323331DF060101DF070101DF028190CF71F040528C9AF2BF4341C639B7F31BE1ABFF269633542CF22C03AB51570402C9CAFC14437AE42F4E7CAD00C9811B536DFF3792FACB86A0C7FAE5FA50AE6C42546C534EA3A11FBD2267F1CF9AC68874DC221ECB3F6334F9C0BB832C075C2961CA9BBB683BEC2477D12344E1B7D6DBE07B286FCF41A0F7F1F6F248A8C86398B7FA1C115111051DD01DF3ED08985705FDDF040103DF03146E5FF80CD0A1CC2E3249B9C198D43427CE874013");
        // Holds the same text as capkBuffer13, so those bytes are passed to kernel.emvCapkUpdate a second time
        // near the end of the sequence.
        byte[] capkBuffer21 = hexToBytes("9F0605A0000000049F220103DF05083230313831323331DF060101DF070101DF028180C2490747FE17EB0584C88D47B1602704150ADC88C5B998BD59CE043EDEBF0FFEE3093AC7956AD3B6AD4554C6DE19A178D6DA295BE15D5220645E3C8131666FA4BE5B84FE131EA44B039307638B9E74A8C42564F892A64DF1CB15712B736E3374F1BBB6819371602D8970E97B900793C7C2A89A4A1649A59BE680574DD0B60145DF040103DF03145ADDF21D09278661141179CBEFF272EA384B13BB");
        byte[] capkBuffer22 = hexToBytes("9F0605A0000000039F220108DF05083230313431323331DF060101DF070101DF0281B0D9FD6ED75D51D0E30664BD157023EAA1FFA871E4DA65672B863D255E81E137A51DE4F72BCC9E44ACE12127F87E263D3AF9DD9CF35CA4A7B01E907000BA85D24954C2FCA3074825DDD4C0C8F186CB020F683E02F2DEAD3969133F06F7845166ACEB57CA0FC2603445469811D293BFEFBAFAB57631B3DD91E796BF850A25012F1AE38F05AA5C4D6D03B1DC2E568612785938BBC9B3CD3A910C1DA55A5A9218ACE0F7A21287752682F15832A678D6E1ED0BDF040103DF031420D213126955DE205ADC2FD2822BD22DE21CF9A8");
        // The sequence starts here. Each emvCapkUpdate call receives a full array and that array's
        // length, and its result decides whether the next buffer is offered.
        int result = kernel.emvCapkUpdate(capkBuffer, capkBuffer.length);
        // A non-negative result means go on. Values from calls that succeed are overwritten by the
        // next call, so only a failure code or the final 0 ever leaves the method.
        if (result >= 0) {
            result = kernel.emvCapkUpdate(capkBuffer1, capkBuffer1.length);
            if (result >= 0) {
                result = kernel.emvCapkUpdate(capkBuffer2, capkBuffer2.length);
                if (result >= 0) {
                    result = kernel.emvCapkUpdate(capkBuffer3, capkBuffer3.length);
                    if (result >= 0) {
                        result = kernel.emvCapkUpdate(capkBuffer4, capkBuffer4.length);
                        if (result >= 0) {
                            result = kernel.emvCapkUpdate(capkBuffer5, capkBuffer5.length);
                            if (result >= 0) {
                                result = kernel.emvCapkUpdate(capkBuffer6, capkBuffer6.length);
                                if (result >= 0) {
                                    result = kernel.emvCapkUpdate(capkBuffer7, capkBuffer7.length);
                                    if (result >= 0) {
                                        result = kernel.emvCapkUpdate(capkBuffer8, capkBuffer8.length);
                                        if (result >= 0) {
                                            result = kernel.emvCapkUpdate(capkBuffer9, capkBuffer9.length);
                                            if (result >= 0) {
                                                result = kernel.emvCapkUpdate(capkBuffer10, capkBuffer10.length);
                                                if (result >= 0) {
                                                    result = kernel.emvCapkUpdate(capkBuffer11, capkBuffer11.length);
                                                    if (result >= 0) {
                                                        result = kernel.emvCapkUpdate(capkBuffer12, capkBuffer12.length);
                                                        if (result >= 0) {
                                                            // capkBuffer13 is the fourteenth buffer offered. Its
                                                            // position here, and its second appearance near the
                                                            // end, both depend on every call before them
                                                            // returning a non-negative value.
                                                            result = kernel.emvCapkUpdate(capkBuffer13, capkBuffer13.length);
                                                            if (result >= 0) {
                                                                result = kernel.emvCapkUpdate(capkBuffer14, capkBuffer14.length);
                                                                if (result >= 0) {
                                                                    result = kernel.emvCapkUpdate(capkBuffer15, capkBuffer15.length);
                                                                    if (result >= 0) {
                                                                        result = kernel.emvCapkUpdate(capkBuffer16, capkBuffer16.length);
                                                                        if (result >= 0) {
                                                                            result = kernel.emvCapkUpdate(capkBuffer17, capkBuffer17.length);
                                                                            if (result >= 0) {
                                                                                result = kernel.emvCapkUpdate(capkBuffer18, capkBuffer18.length);
                                                                                if (result >= 0) {
                                                                                    result = kernel.emvCapkUpdate(capkBuffer19, capkBuffer19.length);
                                                                                    if (result >= 0) {
                                                                                        result = kernel.emvCapkUpdate(capkBuffer20, capkBuffer20.length);
                                                                                        if (result >= 0) {
                                                                                            result = kernel.emvCapkUpdate(capkBuffer21, capkBuffer21.length);
                                                                                            if (result >= 0) {
                                                                                                result = kernel.emvCapkUpdate(capkBuffer22, capkBuffer22.length);
                                                                                                if (result >= 0) {
                                                                                                    // As in loadAids, a last non-negative result becomes
                                                                                                    // 0, so the method returns either 0 or a negative
                                                                                                    // value, never a positive one.
                                                                                                    result = 0;
                                                                                                } else {
                                                                                                    // Each inner else-branch returns at once, so buffers
                                                                                                    // after a failing one are never handed to kernel.emvCapkUpdate.
                                                                                                    return result;
                                                                                                }
                                                                                            } else {
                                                                                                // Reached when capkBuffer21 fails. capkBuffer22 is
                                                                                                // then never offered, and capkBuffer21's negative
                                                                                                // code is returned.
                                                                                                return result;
                                                                                            }
                                                                                        } else {
                                                                                            return result;
                                                                                        }
                                                                                    } else {
                                                                                        return result;
                                                                                    }
                                                                                } else {
                                                                                    return result;
                                                                                }
                                                                            } else {
                                                                                return result;
                                                                            }
                                                                        } else {
                                                                            // Reached when capkBuffer16, the seventeenth buffer,
                                                                            // fails. The six buffers after it are skipped.
                                                                            return result;
                                                                        }
                                                                    } else {
                                                                        return result;
                                                                    }
                                                                } else {
                                                                    return result;
                                                                }
                                                            } else {
                                                                return result;
                                                            }
                                                        } else {
                                                            return result;
                                                        }
                                                    } else {
                                                        return result;
                                                    }
                                                } else {
                                                    return result;
                                                }
                                            } else {
                                                return result;
                                            }
                                        } else {
                                            return result;
                                        }
                                    } else {
                                        return result;
                                    }
                                } else {
                                    return result;
                                }
                            } else {
                                return result;
                            }
                        } else {
                            return result;
                        }
                    } else {
                        return result;
                    }
                } else {
                    return result;
                }
            } else {
                // Reached when capkBuffer1, the second buffer, fails. Only capkBuffer has been
                // offered before this return.
                return result;
            }
        } else {
            // Unlike loadAids, the outermost if here has an explicit else. A failure of the first
            // buffer therefore returns at this point, and none of the other twenty-two buffers are
            // offered.
            return result;
        }
        // Reached only after the whole chain succeeds, so result is 0 here. Every failure has
        // already returned from one of the else branches above.
        return result;
    }
}
